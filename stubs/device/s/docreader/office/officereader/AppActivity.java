// Stand-in for the office-document reader activity (device.s.docreader.office.officereader, a
// library no registry serves): it only shows the name of the file it is asked to view.
package device.s.docreader.office.officereader;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Files come as an ACTION_VIEW intent whose data is the file's Uri.
        Uri uri = getIntent().getData();
        TextView name = new TextView(this);
        name.setTextSize(18);
        name.setPadding(32, 32, 32, 32);
        name.setText(uri != null ? uri.getLastPathSegment() : "");
        setContentView(name);
    }
}
