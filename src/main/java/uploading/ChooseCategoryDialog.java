/*
 * A plain Dialog subclass created from a Context; its onCreate only runs the base Dialog setup and
 * adds no views.
 */
package uploading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class ChooseCategoryDialog extends Dialog {



    public ChooseCategoryDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
