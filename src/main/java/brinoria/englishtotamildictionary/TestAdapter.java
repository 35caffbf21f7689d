package brinoria.englishtotamildictionary;

import java.io.IOException;

import android.content.Context;
import android.database.SQLException;

/** Used by the first-run task to copy the dictionary from assets and open it once. */
public class TestAdapter {

    private DataBaseHelper mDbHelper;

    public TestAdapter(Context context) {
        mDbHelper = new DataBaseHelper(context);
    }

    public void createDatabase() {
        try {
            mDbHelper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
    }

    public void open() throws SQLException {
        mDbHelper.openDataBase();
    }

    public void close() {
        mDbHelper.close();
    }
}
