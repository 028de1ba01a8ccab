/* Stand-in for the multi-image-selector library's picker screen (not served): a plain list of the image files in the
   device's Pictures folder; a tap selects or unselects (up to the count), "完成" returns the paths under
   EXTRA_RESULT. The list is android.R.id.list, the button android.R.id.button1. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_COUNT = "count";
    static final String EXTRA_ORIGIN = "origin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int count = getIntent().getIntExtra(EXTRA_COUNT, 9);
        ArrayList<String> selected = new ArrayList<>();
        if (getIntent().getStringArrayListExtra(EXTRA_ORIGIN) != null) {
            selected.addAll(getIntent().getStringArrayListExtra(EXTRA_ORIGIN));
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Only image files sitting directly in the public Pictures folder are listed, with no
        // camera cell. The library's picker reads the device's media store across all folders.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                    paths.add(file.getPath());
                    names.add(file.getName());
                }
            }
        }
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < paths.size(); i++) {
            list.setItemChecked(i, selected.contains(paths.get(i)));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            // A tap past the count is silently ignored, where the library shows a toast.
            if (!selected.remove(path) && selected.size() < count) {
                selected.add(path);
            }
            list.setItemChecked(position, selected.contains(path));
        });
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
