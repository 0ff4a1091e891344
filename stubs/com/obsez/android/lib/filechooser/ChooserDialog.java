// Stand-in for obsez android-file-chooser (com.obsez.android.lib.filechooser; not served by any
// registry here): only the members this app calls. A dialog listing a folder: ".." goes up, a
// folder opens, a file (of the filter's extensions) is chosen and the dialog closes.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ChooserDialog {

    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private Context context;
    private File currentDir;
    private boolean dirOnly;
    private List<String> extensions = new ArrayList<>();
    private Result result;
    private AlertDialog dialog;
    private ArrayAdapter<String> adapter;
    private final List<File> entries = new ArrayList<>();

    public ChooserDialog() {
    }

    public ChooserDialog with(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The folder to list first (a file's folder when a file is given); null lists the external
     * storage folder.
     */
    public ChooserDialog withStartFile(String startFile) {
        currentDir = startFile == null ? null : new File(startFile);
        if (currentDir != null && currentDir.isFile()) {
            currentDir = currentDir.getParentFile();
        }
        return this;
    }

    /**
     * Lists only folders when dirOnly; otherwise folders and the files whose extension is one of
     * extensions (any file when none are given).
     */
    public ChooserDialog withFilter(boolean dirOnly, String... extensions) {
        this.dirOnly = dirOnly;
        this.extensions = new ArrayList<>();
        for (String extension : extensions) {
            this.extensions.add(extension.toLowerCase(Locale.ROOT));
        }
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog build() {
        if (currentDir == null) {
            currentDir = Environment.getExternalStorageDirectory();
        }
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        dialog = new AlertDialog.Builder(context)
                .setTitle(currentDir.getAbsolutePath())
                .setAdapter(adapter, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    currentDir = file;
                    list();
                } else {
                    dialog.dismiss();
                    if (result != null) {
                        result.onChoosePath(file.getAbsolutePath(), file);
                    }
                }
            }
        });
        list();
        return this;
    }

    public ChooserDialog show() {
        dialog.show();
        return this;
    }

    private void list() {
        entries.clear();
        List<String> names = new ArrayList<>();
        File parent = currentDir.getParentFile();
        if (parent != null) {
            entries.add(parent);
            names.add("..");
        }
        File[] files = currentDir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    entries.add(file);
                    names.add(file.getName() + "/");
                }
            }
            if (!dirOnly) {
                for (File file : files) {
                    if (file.isFile() && accepts(file)) {
                        entries.add(file);
                        names.add(file.getName());
                    }
                }
            }
        }
        dialog.setTitle(currentDir.getAbsolutePath());
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }

    private boolean accepts(File file) {
        if (extensions.isEmpty()) {
            return true;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
