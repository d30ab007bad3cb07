/*
 * Returns a KClass's qualified name, which is null for local or anonymous classes.
 */
package coroutines;

import kotlin.reflect.KClass;

public abstract class QualifiedNameKt {

    public final static String qualifiedNameOf(KClass<?> namedObject) {
        return namedObject.getQualifiedName();
    }
}
