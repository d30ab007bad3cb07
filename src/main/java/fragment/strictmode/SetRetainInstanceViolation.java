package fragment.strictmode;

import androidx.fragment.app.Fragment;

public final class SetRetainInstanceViolation extends RetainInstanceViolation {
    /**
     * Keeps no state beyond the fragment; the message names a set attempt.
     */
    public SetRetainInstanceViolation(Fragment fragment) {
        super(fragment, "Attempting to set retain instance for fragment " + fragment);
        T3.m_2.g(fragment, "fragment");
    }
}
