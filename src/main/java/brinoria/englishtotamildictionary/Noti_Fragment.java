/*
 * Reads every stored row of the notify table once, in onCreate, into two lists filled in the same
 * order: full rows for the click handler and titles for the list. Because the order matches, a
 * tapped list position indexes its own row. The list shows only the title; message and type travel
 * in the intent to MainActivity1.
 */
package brinoria.englishtotamildictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the stored pushed messages, newest first. A tapped row reopens MainActivity1 with the
 * message's extras, as the message's notification does, so it is shown by its type.
 */
public class Noti_Fragment extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_list1);
        ListView listView = (ListView) findViewById(R.id.listView1);
        TextView tittxt = (TextView) findViewById(R.id.tittxt);
        TextView txtNoNotification = (TextView) findViewById(R.id.txtNoNotification);
        tittxt.setText("Notifications");

        // Final so the click listener can read it; entry i holds the title, message and type of
        // list row i.
        final ArrayList<String[]> rows = new ArrayList<String[]>();
        ArrayList<String> titles = new ArrayList<String>();
        SQLiteDatabase myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // Columns are read by index, so 0, 1 and 2 follow the select order: title, message, type.
        Cursor c = myDB.rawQuery("select title, message, type from notify order by id desc", null);
        while (c.moveToNext()) {
            rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            titles.add(c.getString(0));
        }
        c.close();
        myDB.close();

        // With no rows, the list is hidden and a text shown in its place; the adapter below is
        // still set, on an empty list.
        if (rows.isEmpty()) {
            txtNoNotification.setVisibility(View.VISIBLE);
            txtNoNotification.setText("No notifications");
            listView.setVisibility(View.GONE);
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                Intent i = new Intent(Noti_Fragment.this, MainActivity1.class);
                // CLEAR_TOP closes any activities above an existing MainActivity1 in the task
                // before it receives these extras.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("title", rows.get(pos)[0]);
                i.putExtra("message", rows.get(pos)[1]);
                i.putExtra("type", rows.get(pos)[2]);
                startActivity(i);
            }
        });
    }
}
