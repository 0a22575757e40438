package expo.modules.voxads;

public final class R {
  private R() {
    // no-op
  }
}
