package app.navigation;

import android.content.Intent;

import lb.l_2;
import mb.i_2;
import mb.j;

/**
 * Puts typeName as the "type" extra on the given Intent. A null typeName is stored as null.
 */
public final class TypeExtraLambda extends j implements l_2 {
    public final String typeName;

    public TypeExtraLambda(String typeName) {
        super(1);
        this.typeName = typeName;
    }

    public final Object invoke(Object intent) {

        Intent  pendingIntent = (Intent) intent;

        i_2.f((Intent) intent, "$this$startActivity");
        pendingIntent.putExtra("type", typeName);

        return bb.i_2.a;
    }
}
