package permissions.core.request;

import java.util.List;

/** Stand-in for the permission library's callback (not served). */
public interface PermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
