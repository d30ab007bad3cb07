package ch_s.ru.ir2mpro;

import S3.l_2;

import T3.g_2;
import T3.m_2;

import androidx.lifecycle.Observer;

/**
 * Adapts a function object to a LiveData Observer; equality is based on the wrapped function, so
 * removeObserver works with a new wrapper.
 */
final class FunctionObserver implements Observer, g_2 {
    private final l_2 function;

    FunctionObserver(l_2 function) {
        m_2.g(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two observers are equal when they wrap the same function, even if they are different
        // wrapper objects.
        return (obj instanceof Observer) && (obj instanceof g_2) && m_2.b(a(), ((g_2) obj).a());
    }

    @Override
    public final int hashCode() {
        // The hash comes from the same function that equals compares, so equal wrappers hash
        // alike.
        return a().hashCode();
    }

    @Override
    public final F3.c_2 a() {
        return this.function;
    }
}
