// Stand-in for MarshmallowPermissionHelper (permission.auron.com.marshmallowpermissionhelper, not served): the
// outcome of a runtime permission request (the library spells the last one so).
package permission.auron.com.marshmallowpermissionhelper;

public interface PermissionResult {

    void permissionGranted();

    void permissionDenied();

    void permissionForeverDienid();
}
