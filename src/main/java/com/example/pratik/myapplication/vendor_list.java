/*
 * Lists vendors of one sub category, received as the "name" extra, with a taluka spinner that
 * chooses between the full vendor list and a taluka search. Each spinner choice clears the shared
 * lists ListOfdataAdapter and SubCatId, then starts AllData or FetchData. The task downloads a
 * JSON array on a background thread and keeps only entries whose "subname" equals that sub
 * category. Its onPostExecute then binds a fresh RecyclerviewAdapter2 on the main thread. Tapping
 * a row looks up the id at the same position in SubCatId and opens vendor_via_sub_cat with that id
 * as "name".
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
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.daimajia.slider.library.SliderLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class vendor_list extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    ProgressDialog progressDialog1;
    Button Search_me;
    public SearchView searchView;
    TextView data_not_found;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    RecyclerView.Adapter recyclerViewadapter;
    RecyclerViewAdapter recyclerViewAdapter;
    ProgressDialog progressDialog;
    /**
     * Rows shown by the adapter; filled by the background tasks and cleared by onItemSelected
     * before each new task starts.
     */
    List<DataAdapter> ListOfdataAdapter;
    JsonArrayRequest RequestOfJSonArray;
    Context context;
    View view;
    int RecyclerViewItemPosition;
    ArrayList<String> ImageTitleNameArrayListForClick;
    /**
     * Kept index-aligned with ListOfdataAdapter: both get an entry in the same filter branch, so
     * SubCatId.get(i) is the id of row i.
     */
    ArrayList<String> SubCatId;
    ArrayList<String> subcatflag;
    RequestQueue requestQueue ;
    SliderLayout sliderLayout;
    /**
     * Sub category from the launching intent, compared with each entry's "subname"; if the extra
     * is absent it is null, equals(null) is false and no row passes.
     */
    String sp;
    int flag=0;

    /**
     * JSON keys read from every array element; the "subname" value both drives the filter and is
     * stored on the row through setEmail.
     */
    String Image_Name_JSON = "vname";
    String Image_URL_JSON = "image";
    String SUB_CAT_FLAG = "subname";
    String Data_List_Ids = "id";
    HashMap<String, String> Hash_file_maps ;
    String spinertext;


    /**
     * Spinner labels in display order; onItemSelected maps the chosen position back into this
     * array, so order and spelling must match what the server expects.
     */
    String[] talukas = { "All","Arni","Babulgaon","Darwha","Digras","Ghatanji","Kalamb","Kelapur","Mahagaon","Maregaon","Ner","Pusad","Ralegaon","Umarkhed","Wani","Select Taluka","Zari Jamani"};

    String[] Names_Search=new String[100];

    String s="";
    int z=0;

    String img_url="";



    int flag2=0;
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
        setContentView(R.layout.activity_vendor_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Spinner spin = (Spinner) findViewById(R.id.spinner1);
        spin.setOnItemSelectedListener(this);

        // The adapter shows the talukas array directly; the dropdown uses a single-choice dialog
        // row layout.
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,talukas);
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

        spin.setAdapter(adapter);

        // The application context feeds the layout manager and each RecyclerviewAdapter2 built
        // after a load.
        context = getApplicationContext();
        ImageTitleNameArrayListForClick = new ArrayList<>();
        SubCatId = new ArrayList<>();

        ListOfdataAdapter = new ArrayList<>();
        data_not_found = (TextView) findViewById(R.id.no_data);



        recyclerView = (RecyclerView) findViewById(R.id.recyclerview3);

        recyclerView.setHasFixedSize(true);

        layoutManagerOfrecyclerView = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);


        Intent inte=getIntent();
        // Read before any spinner callback runs; the tasks receive it as their sub category
        // argument.
        sp=inte.getStringExtra("name");


        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Returns true only on a single tap-up, so scrolls and long presses do not open a
            // vendor.
            GestureDetector gestureDetector = new GestureDetector(vendor_list.this, new GestureDetector.SimpleOnGestureListener() {

                @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;

                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                // The child under the finger is kept in the view field; null when touching empty
                // space, which skips navigation.
                view = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if(view != null && gestureDetector.onTouchEvent(motionEvent)) {

                    //Getting clicked value.
                    RecyclerViewItemPosition  = Recyclerview.getChildAdapterPosition(view);

                    // Valid because the tap position indexes the same list the adapter was built
                    // from, which stays aligned with SubCatId.
                    String str = SubCatId.get(RecyclerViewItemPosition);

                    Intent intent=new Intent(vendor_list.this,vendor_via_sub_cat.class);
                    intent.putExtra("name",str);
                    startActivity(intent);

                }

                // Always false, so the RecyclerView keeps handling scrolling even after a tap
                // started navigation.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });


    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

        String str=talukas[position];
        if(!str.equals("All")){



            // Cleared before the new task so results do not append to the previous taluka's rows.
            ListOfdataAdapter.clear();
            SubCatId.clear();
            FetchData processJSON = new FetchData();
            // Example: choosing "Pusad" runs FetchData with ("Pusad", sp), which requests
            // product_search.php?taluka=Pusad.
            processJSON.execute(str, sp);

        }
        else{
            ListOfdataAdapter.clear();
            SubCatId.clear();
            AllData processJSON = new AllData();
            // "All" uses the unfiltered endpoint and passes only the sub category.
            processJSON.execute(sp);



        }



    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        Toast.makeText(context, "select", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the whole vendor list; params[0] is the sub category used as the filter.
     */
    public class AllData extends AsyncTask<String, Void, Void> {
        String data = "";

        String dataParesed = "";
        String singlParsed = "";


        @Override
        protected void onPreExecute() {
            // Non-cancelable dialog stored in the shared progressDialog field; onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(vendor_list.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {


                String subCategory=params[0];


                // The base address comes from the "shop.api" system property, with a built-in
                // default when that property is unset.
                URL url2 = new URL(System.getProperty("shop.api", "https://shop-api.example")+"/MK/yavat/json/all_product.php");

                HttpURLConnection httpURLConnection1 = (HttpURLConnection) url2.openConnection();
                try {
                    InputStream inputStream1 = httpURLConnection1.getInputStream();
                    // Lines are concatenated without separators into data, so the body must be a
                    // single JSON text.
                    BufferedReader bufferedReader1 = new BufferedReader(new InputStreamReader(inputStream1));
                    String l = "";
                    while (l != null) {
                        l = bufferedReader1.readLine();
                        data = data + l;

                    }
                    bufferedReader1.close();
                } finally {
                    // Runs even when reading throws, so the connection is released on failure too.
                    httpURLConnection1.disconnect();
                }

                // The body must be a top-level array of objects; getString throws on a missing
                // key, ending the loop with rows already added kept.
                JSONArray jsonArray1 =new JSONArray(data) ;
                for (int j = 0; j < jsonArray1.length(); j++) {
                    DataAdapter dataAdapter = new DataAdapter();
                    JSONObject jsonObject3 = (JSONObject) jsonArray1.get(j);


                    dataAdapter.setImageTitle(jsonObject3.getString(Image_Name_JSON));

                    // Every title is collected here, whether or not the entry passes the filter
                    // below.
                    ImageTitleNameArrayListForClick.add(jsonObject3.getString(Image_Name_JSON));


                    dataAdapter.setImageUrl(jsonObject3.getString(Image_URL_JSON));

                    dataAdapter.setData_List_Id(jsonObject3.getString(Data_List_Ids));

                    dataAdapter.setEmail(jsonObject3.getString(SUB_CAT_FLAG));

                    // only entries of the requested sub category are listed
                    if(jsonObject3.getString(SUB_CAT_FLAG).equals(subCategory)) {
                        ListOfdataAdapter.add(dataAdapter);
                        SubCatId.add(jsonObject3.getString(Data_List_Ids));
                    }

                }



            } catch (MalformedURLException e) {
                // Errors are only printed; onPostExecute still runs and shows whatever rows were
                // added, possibly none.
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

            // A new adapter wraps the same list instance after each load.
            recyclerViewadapter = new RecyclerviewAdapter2(ListOfdataAdapter, context);

            recyclerView.setAdapter(recyclerViewadapter);
            // The "no data" label is visible only when no entry matched.
            data_not_found.setVisibility(ListOfdataAdapter.isEmpty() ? View.VISIBLE : View.GONE);
            // Set only by the full-list load; FetchData leaves it unchanged.
            flag2=1;

            super.onPostExecute(aVoid);
        }
    }


    /**
     * Searches by taluka; params[0] is the taluka label and params[1] the sub category, both cast
     * to String.
     */
    public class FetchData extends AsyncTask<Object, Void, Void> {
        String data = "";

        String dataParesed = "";
        String singlParsed = "";


        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(vendor_list.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {

                String str=(String)params[0];
                String subCategory=(String)params[1];


                // The label is URL-encoded as UTF-8, so "Zari Jamani" is sent as
                // taluka=Zari+Jamani.
                URL url2 = new URL(System.getProperty("shop.api", "https://shop-api.example")+"/MK/yavat/json/product_search.php?taluka="+URLEncoder.encode(str, "UTF-8"));

                HttpURLConnection httpURLConnection1 = (HttpURLConnection) url2.openConnection();
                try {
                    InputStream inputStream1 = httpURLConnection1.getInputStream();
                    BufferedReader bufferedReader1 = new BufferedReader(new InputStreamReader(inputStream1));
                    String l = "";
                    while (l != null) {
                        l = bufferedReader1.readLine();
                        // Same read-and-concatenate as AllData; the response is parsed only after
                        // the connection is closed.
                        data = data + l;

                    }
                    bufferedReader1.close();
                } finally {
                    httpURLConnection1.disconnect();
                }

                JSONArray jsonArray1 =new JSONArray(data) ;
                for (int j = 0; j < jsonArray1.length(); j++) {
                    DataAdapter dataAdapter = new DataAdapter();
                    JSONObject jsonObject3 = (JSONObject) jsonArray1.get(j);


                    dataAdapter.setImageTitle(jsonObject3.getString(Image_Name_JSON));

                    ImageTitleNameArrayListForClick.add(jsonObject3.getString(Image_Name_JSON));


                    dataAdapter.setImageUrl(jsonObject3.getString(Image_URL_JSON));

                    dataAdapter.setData_List_Id(jsonObject3.getString(Data_List_Ids));

                    dataAdapter.setEmail(jsonObject3.getString(SUB_CAT_FLAG));

                    // only entries of the requested sub category are listed
                    if(jsonObject3.getString(SUB_CAT_FLAG).equals(subCategory)) {
                        ListOfdataAdapter.add(dataAdapter);
                        SubCatId.add(jsonObject3.getString(Data_List_Ids));
                    }






                }



            } catch (MalformedURLException e) {
                // As in AllData, failures fall through to onPostExecute with the rows gathered so
                // far.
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

            recyclerViewadapter = new RecyclerviewAdapter2(ListOfdataAdapter, context);

            recyclerView.setAdapter(recyclerViewadapter);
            // Shows the label when the taluka has no vendor in this sub category.
            data_not_found.setVisibility(ListOfdataAdapter.isEmpty() ? View.VISIBLE : View.GONE);

            super.onPostExecute(aVoid);
        }
    }

}
