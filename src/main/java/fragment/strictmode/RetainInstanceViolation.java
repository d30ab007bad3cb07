package fragment.strictmode;

import androidx.fragment.app.Fragment;

/**
 * Shared parent so one catch or type test covers both the get and set retain-instance cases.
 */
public abstract class RetainInstanceViolation extends FragmentViolation {
    public RetainInstanceViolation(Fragment fragment, String message) {
        super(fragment, message);
        T3.m_2.g(fragment, "fragment");
    }
}
