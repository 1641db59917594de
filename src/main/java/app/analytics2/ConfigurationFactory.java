package app.analytics2;

import android.content.Context;

import p.p.a.l_2;
import p.p.b.h;
import p.p.b.i;
import p.p.b.o_2;

/**
 * Builds a RemoteConfig from a Context; SingletonHolder uses it to create the single instance.
 */
public final class ConfigurationFactory extends h implements l_2<Context, RemoteConfig> {
    public static final ConfigurationFactory factory = new ConfigurationFactory();

    @Override
    public Object c(Object obj) {
        Context context = (Context) obj;
        i.f(context, "p1");
        return new RemoteConfig(context, null);
    }

    public ConfigurationFactory() {
        super(1);
    }

    @Override
    public final String a() {
        return "<init>";
    }

    @Override
    public final p.s.c d() {
        return o_2.a(RemoteConfig.class);
    }

    @Override
    public final String e() {
        return "<init>(Landroid/content/Context;)V";
    }
}
