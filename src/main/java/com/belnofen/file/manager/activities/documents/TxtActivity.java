/*
 * Reads the whole file named by the "filePath" extra into memory in one go, decodes it as UTF-8
 * and shows it in a TextView under the file name. If the read fails, the text view shows the error
 * message instead.
 */
package com.belnofen.file.manager.activities.documents;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnofen.file.manager.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Shows the text of the file in the "filePath" extra, titled with the file name.
 */
public class TxtActivity extends AppCompatActivity {
    public static File currentFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txt);
        File file = new File(getIntent().getStringExtra("filePath"));
        ((TextView) findViewById(R.id.tv_title)).setText(file.getName());
        TextView textView = findViewById(R.id.tv_text);
        // The buffer is sized from the file length taken before reading, cast to int; an empty
        // file gives a zero-length array and an empty text.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // readFully fills the whole buffer. If the file got shorter, it throws EOFException,
            // which the IOException branch below catches.
            in.readFully(bytes);
            // Bytes that are not valid UTF-8 are decoded to replacement characters and do not
            // cause an exception.
            textView.setText(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            textView.setText(getString(R.string.txt_read_failed, e.getMessage()));
        }
    }
}
