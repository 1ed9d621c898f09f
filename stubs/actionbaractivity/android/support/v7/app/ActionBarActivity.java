// Stand-in for android.support.v7.app.ActionBarActivity (removed from appcompat 28): the deprecated name of
// AppCompatActivity.
package android.support.v7.app;

@Deprecated
public class ActionBarActivity extends AppCompatActivity {
}
