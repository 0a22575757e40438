package io.quadavo.sdk.ui.video.banner.tracker
