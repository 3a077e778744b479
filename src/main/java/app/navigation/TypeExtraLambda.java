/*
 * Intent setup step that stores typeName under the "type" extra. LaunchRouteLambda applies it to
 * the MainActivity intent before starting it.
 */
package app.navigation;

import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TypeExtraLambda extends Lambda implements Function1 {
    public final String typeName;

    public TypeExtraLambda(String typeName) {
        super(1);
        this.typeName = typeName;
    }

    public final Object invoke(Object intent) {

        Intent startIntent = (Intent) intent;

        Intrinsics.checkNotNullParameter(startIntent, "$this$startActivity");
        // A null typeName is still put, so the extra exists with a null value.
        startIntent.putExtra("type", typeName);

        return kotlin.Unit.INSTANCE;
    }
}
