// Stand-in for MarshmallowPermissionHelper (permission.auron.com.marshmallowpermissionhelper, not served): an
// activity that asks for runtime permissions and reports granted, denied, or denied for good.
package permission.auron.com.marshmallowpermissionhelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class ActivityManagePermission extends AppCompatActivity {

    private static final int KEY_PERMISSION = 200;
    private PermissionResult permissionResult;
    private String[] permissionsAsked;

    public boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isPermissionsGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public void askCompactPermission(String permission, PermissionResult result) {
        askCompactPermissions(new String[]{permission}, result);
    }

    public void askCompactPermissions(String[] permissions, PermissionResult result) {
        permissionResult = result;
        permissionsAsked = permissions;
        if (isPermissionsGranted(this, permissions)) {
            result.permissionGranted();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, KEY_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != KEY_PERMISSION || permissionResult == null) {
            return;
        }
        PermissionResult result = permissionResult;
        permissionResult = null;
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.permissionGranted();
            return;
        }
        for (String permission : permissionsAsked) {
            if (!isPermissionGranted(this, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                result.permissionForeverDienid();
                return;
            }
        }
        result.permissionDenied();
    }
}
