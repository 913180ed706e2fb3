/*
 * Theme colour screen. It shows a grid of preset colours from colorValues, a button that opens an
 * AmbilWarna colour picker, a preview of the saved background colour and a banner ad. Grid clicks
 * and the picker result are handled by ColorGridItemClickListener and ColorPickerListener, each
 * given this activity. The preview starts from DeviceManager.getBackgroundColor(), which is black
 * when nothing has been saved.
 */
package video.maker.video.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EffctsColorAct extends AppCompatActivity {

    /**
     * These 25 strings each fill one grid cell. Each must stay in #RRGGBB form, because
     * Color.parseColor throws IllegalArgumentException on other text.
     */
    static String colorValues[] = {"#000000", "#cd0101", "#ff4545", "#a73d37", "#cd0101", "#c81a02",
            "#8b4f39", "#cd4301", "#ff8b01", "#cd770b", "#ffb933", "#c99d2d", "#c9b74d", "#99cd01",
            "#679901", "#87b33b", "#51a719", "#0fab65", "#018949", "#63b593", "#6db3b9", "#0299cd",
            "#0191eb", "#33b5e7", "#6f99b9"};
    Context context;
    RippleView rippleBack;
    TextView titleView;
    GridView gridView;
    Button chooseColorButton;
    ImageView colorPreview;
    AdView adView;
    /**
     * This is the colour the picker opens with, starting as yellow.
     */
    int selectedColor = Color.YELLOW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_store);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        initViews();
        gridView = findViewById(R.id.grid);
        // The adapter uses the application context only to get a LayoutInflater.
        gridView.setAdapter(new ColorAdapter(getApplicationContext()));
        chooseColorButton = findViewById(R.id.choosecolor);
        chooseColorButton.setOnClickListener(new ChooseColorClickListener(this));
        adView = findViewById(R.id.adView);
        // The ad request is tagged as directed at children.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        adView.loadAd(adRequest);

        colorPreview = findViewById(R.id.ivSelectColor);
        colorPreview.setBackgroundColor(DeviceManager.getBackgroundColor());
        gridView.setOnItemClickListener(new ColorGridItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNetworkConnected()) {
        }
    }

    /**
     * Returns false when there is no active network. Otherwise it reports whether that network is
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else {
            return ni.isConnected();
        }
    }

    /**
     * The picker opens at selectedColor, and supportsAlpha is passed to the dialog to decide
     * whether it offers an alpha control.
     */
    void openColorPicker(boolean supportsAlpha) {
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(this, selectedColor, supportsAlpha,
                new ColorPickerListener(this));
        ambilWarnaDialog.show();
    }

    private void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText("Choose Theme Color");
        rippleBack = findViewById(R.id.ripple_back);
        // The back action runs once the ripple animation completes, not on the first touch.
        rippleBack.setOnRippleCompleteListener(new FinishColorRippleListener(this));
    }

    /**
     * Caches the cell's image view in the view tag so recycled cells skip findViewById.
     */
    static class ColorViewHolder {

        CustomImageView image;
    }

    private static class ColorAdapter extends BaseAdapter {

        /**
         * This is the same array as colorValues, so the grid count always matches the strings that
         * getView parses.
         */
        private static final String[] colors = colorValues;
        private LayoutInflater inflater;

        ColorAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView returns its holder from the tag, and a new one is inflated only
         * when convertView is null. Either way the cell gets a fresh ColorDrawable. For example,
         * position 0 parses colorValues[0].
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ColorViewHolder();
                assert convertView != null;
                holder.image = convertView.findViewById(R.id.image);

                convertView.setTag(holder);
            } else {
                holder = (ColorViewHolder) convertView.getTag();
            }

            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(colorValues[position]));
            holder.image.setImageDrawable(colorDrawable);

            return convertView;
        }
    }

}
