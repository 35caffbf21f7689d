package brinoria.englishtotamildictionary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The bundled dictionary (assets/englishtamil.db: wordtable, recenttemp, bookmarktemp,
 * archivesdate), copied into the app's databases folder and opened from there. The asset's
 * user_version is DB_VERSION, so onCreate and onUpgrade never run on it.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "englishtamil.db";
    private static final int DB_VERSION = 1;

    private final Context myContext;
    private final File dbFile;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.myContext = context;
        this.dbFile = context.getDatabasePath(DB_NAME);
        // The copy is made before anything opens the helper, so getReadableDatabase() never
        // creates an empty file in its place.
        try {
            createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
    }

    /** Copies the dictionary from assets unless it is already there. */
    public void createDataBase() throws IOException {
        if (!dbFile.exists()) {
            copyDataBase();
        }
    }

    /** Copies the dictionary from assets over the file in the databases folder. */
    public void copyDataBase() throws IOException {
        dbFile.getParentFile().mkdirs();
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        OutputStream myOutput = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /** Opens the dictionary; the same database getReadableDatabase() returns afterwards. */
    public void openDataBase() throws SQLException {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
