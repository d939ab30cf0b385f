/*
 * Supplies Retrofit to Dagger: each get() takes a Context from the stored provider and passes it
 * to NetworkModule's provideUefaRetrofit through the static helper.
 */
package com.nornerex.sports.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUefaRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideUefaRetrofitFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    return provideUefaRetrofit(contextProvider.get());
  }

  public static NetworkModule_ProvideUefaRetrofitFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideUefaRetrofitFactory(contextProvider);
  }

  public static Retrofit provideUefaRetrofit(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null Retrofit never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUefaRetrofit(context));
  }
}
