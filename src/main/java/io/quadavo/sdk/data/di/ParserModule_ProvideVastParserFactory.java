/*
 * Supplies the Persister used to parse VAST XML by asking ParserModule for it. get() and the
 * static helper follow the same path, and nothing is cached here.
 */
package io.quadavo.sdk.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.simpleframework.xml.core.Persister;

public final class ParserModule_ProvideVastParserFactory implements Factory<Persister> {
  private final ParserModule module;

  public ParserModule_ProvideVastParserFactory(ParserModule module) {
    this.module = module;
  }

  @Override
  public Persister get() {
    return provideVastParser(module);
  }

  public static ParserModule_ProvideVastParserFactory create(ParserModule module) {
    return new ParserModule_ProvideVastParserFactory(module);
  }

  public static Persister provideVastParser(ParserModule instance) {
    // A null from the module is stopped here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVastParser());
  }
}
