package app.core.listener;

import java.util.List;

/**
 * Answers whether any of the given packages is installed.
 */
public interface PermissionChecker2 {
    boolean checkPermissions(List<String> packageNames);
}
