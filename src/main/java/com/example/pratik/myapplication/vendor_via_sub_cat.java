/*
 * Shows the product entries for one id, received as the "name" extra from vendor_list. onCreate
 * starts a single FetchData, which requests product_click.php with that id on a background thread.
 * Each array element becomes a DataAdapter carrying name, image, id, price, rating, vendor name
 * and description. On the main thread the list is bound to a RecyclerViewAdapter1, and a toast
 * appears when nothing was loaded. Unlike vendor_list, no entries are filtered out.
 */
package com.example.pratik.myapplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class vendor_via_sub_cat extends AppCompatActivity {
    Context context;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    RecyclerView.Adapter recyclerViewadapter;
    RecyclerViewAdapter recyclerViewAdapter;
    ProgressDialog progressDialog;
    EditText searchp;
    public SearchView searchView;
    Button Search_me;
    TextView data_not_found;
    /**
     * Filled only by FetchData on the background thread and read by RecyclerViewAdapter1 once
     * onPostExecute runs.
     */
    List<DataAdapter> ListOfdataAdapter;
    JsonArrayRequest RequestOfJSonArray;
    RequestQueue requestQueue;
    ArrayList<String> ImageTitleNameArrayListForClick;
    ArrayList<String> SubCatId;
    View view;
    int RecyclerViewItemPosition;
    RatingBar ratingBar;
    ProgressBar progressBar;
    Button btn;


    int flag=0;



    /**
     * Keys read from each product object; each getString throws JSONException when its key is
     * missing.
     */
    String Image_Name_JSON = "pname";
    String Image_URL_JSON = "image";
    String Data_List_Ids = "id";
    String Price="price";
    String Rating="rating";
    String Vname="vname";
    String Description="des";




    String[] Names_Search=new String[100];


    int z=0;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_via_sub_cat);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        context = getApplicationContext();
        ImageTitleNameArrayListForClick = new ArrayList<>();
        SubCatId = new ArrayList<>();

        ListOfdataAdapter = new ArrayList<>();

        data_not_found = (TextView) findViewById(R.id.no_data);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);

        recyclerView.setHasFixedSize(true);

        layoutManagerOfrecyclerView = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);


        Intent intent=getIntent();
        // The id of the tapped vendor row, passed by vendor_list under the key "name".
        String id=intent.getStringExtra("name");

        String arr[]=id.split("/");

        FetchData processJSON = new FetchData();
        // Only one request is made per screen opening; the list is never cleared because it is
        // filled only once.
        processJSON.execute(id);




    }

    public class FetchData extends AsyncTask<String, Void, Void> {
        String data = "";

        String dataParesed = "";
        String singlParsed = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(vendor_via_sub_cat.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {


                String id = params[0];

                // The id is URL-encoded as UTF-8 before it is appended as the id query parameter.
                URL url2 = new URL(System.getProperty("shop.api", "https://shop-api.example")+"/MK/yavat/json/product_click.php?id="
                        +URLEncoder.encode(id, "UTF-8")
                );

                HttpURLConnection httpURLConnection1 = (HttpURLConnection) url2.openConnection();
                try {
                    InputStream inputStream1 = httpURLConnection1.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream1));
                    String l = "";
                    while (l != null) {
                        l = bufferedReader.readLine();
                        // Lines are joined without separators, so the response must be one JSON
                        // array.
                        data = data + l;
                    }
                    bufferedReader.close();
                } finally {
                    httpURLConnection1.disconnect();
                }

                // A missing key in any element stops the loop; products parsed before it stay in
                // the list.
                JSONArray jsonArray1 =new JSONArray(data) ;
                for (int j = 0; j < jsonArray1.length(); j++) {
                    DataAdapter dataAdapter = new DataAdapter();
                    JSONObject jsonObject3 = (JSONObject) jsonArray1.get(j);


                    dataAdapter.setImageTitle(jsonObject3.getString(Image_Name_JSON));
                    ImageTitleNameArrayListForClick.add(jsonObject3.getString(Image_Name_JSON));
                    dataAdapter.setImageUrl(jsonObject3.getString(Image_URL_JSON));
                    dataAdapter.setData_List_Id(jsonObject3.getString(Data_List_Ids));
                    // The row fields are reused: price goes through setEmail, rating through
                    // setPhone_no and vendor name through setAdrress.
                    dataAdapter.setEmail(jsonObject3.getString(Price));

                    dataAdapter.setPhone_no(jsonObject3.getString(Rating));

                    dataAdapter.setAdrress(jsonObject3.getString(Vname));

                    dataAdapter.setDescription(jsonObject3.getString(Description));


                    // Every parsed element is added; there is no sub category filter here.
                    ListOfdataAdapter.add(dataAdapter);

                }


            } catch (MalformedURLException e) {
                // Errors are only printed; onPostExecute still runs, and an empty list then
                // triggers the toast.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            recyclerView.setHasFixedSize(true);

            recyclerView.setItemViewCacheSize(20);

            recyclerView.setDrawingCacheEnabled(true);

            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // The adapter is built only after the background work finishes, so it sees the
            // complete list.
            recyclerViewadapter = new RecyclerViewAdapter1(ListOfdataAdapter, context);

            recyclerView.setAdapter(recyclerViewadapter);

            Data_Not_found();
            super.onPostExecute(aVoid);
        }

        /**
         * Reports an empty result with a toast rather than the data_not_found label, which this
         * class never updates.
         */
        public void Data_Not_found(){

            if(ListOfdataAdapter.isEmpty()){

                Toast.makeText(vendor_via_sub_cat.this, "Data not Found", Toast.LENGTH_SHORT).show();

            }
        }
    }


}
