/*
 * A Kotlin function reference to the RemoteConfig constructor that takes a Context.
 * RemoteConfig.Factory passes the shared instance to SingletonHolder, which can call invoke to
 * build a RemoteConfig.
 */
package app.analytics2;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ConfigurationFactory extends FunctionReference implements Function1 {
    public static final ConfigurationFactory factory = new ConfigurationFactory();

    @Override
    public Object invoke(Object obj) {
        // A non-Context argument fails this cast with ClassCastException, while a null passes the
        // cast and is rejected by the check below.
        Context context = (Context) obj;
        Intrinsics.checkParameterIsNotNull(context, "p1");
        return new RemoteConfig(context, null);
    }

    public ConfigurationFactory() {
        super(1);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(RemoteConfig.class);
    }

    @Override
    public final String getSignature() {
        return "<init>(Landroid/content/Context;)V";
    }
}
