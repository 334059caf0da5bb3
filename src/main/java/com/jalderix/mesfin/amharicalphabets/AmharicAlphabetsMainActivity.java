/*
 * Builds a three-tab screen of image buttons from resource tables and opens an enlarged copy of a
 * tapped image in a popup. onCreate binds the views, loads a banner ad, reads the display size,
 * sets up a two-image slide switcher and a play/stop sound, then calls abugdaTableCreate and
 * tableFCreate, which fill six TableLayouts with buttons sized from that display size. Each button
 * id packs its grid row and column as concatenated digits. A click passes that id and a module
 * number to showPopup, which decodes it through parseCellId into the shared row and column fields
 * and picks the image array. Tab selection and the options menu switch which panel is visible, and
 * the menu can also show a list built from four parallel arrays filled in the constructor.
 */
package com.jalderix.mesfin.amharicalphabets;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

public class AmharicAlphabetsMainActivity extends AppCompatActivity {

    /**
     * The four menu arrays are filled in the constructor and passed together to the adapter when
     * the more-apps item is chosen. They line up by index with 24 entries each, so an entry added
     * to one must be added to all four in the same place.
     */
    String [] menuTitles;
    String [] menuUrls;
    String [] menuDescriptions;
    Integer [] menuIcons;
    /**
     * Looked up and given a new adapter each time the more-apps menu item is chosen.
     */
    ListView moreAppsList;

    /**
     * t1, t2 and t3 are filled by tableFCreate, and abgda1, abgda2 and melktie by
     * abugdaTableCreate; each receives TableRows of image buttons created at run time.
     */
    TableLayout t1;
    TableLayout t2;
    TableLayout t3;
    /**
     * s01, abgda and m1 are the three tab panels and more_apps is the list panel. Every handler
     * that switches panels sets all four plus ad_RL, so exactly one of the four is visible
     * afterwards.
     */
    ScrollView s01;
    TableLayout abgda1;
    TableLayout abgda2;
    TableLayout melktie;
    ScrollView abgda;
    FrameLayout more_apps;

    /**
     * Reassigned for every spacer cell, so only the last spacer stays referenced; the local final
     * b inside each builder loop shadows this field.
     */
    Button b=null;//Declare a button as a space holder between buttons
    Button btnClosePopup;
    Button btnPlay;
    Button btnStop;

    /**
     * Restores the tab 0 panel layout when clicked.
     */
    ImageButton btn_AD_close;
    /**
     * Written by parseCellId and read straight afterwards by the click handlers and showPopup;
     * onCreate starts both at -1.
     */
    int row,column;
    ActionBar actionBar;
    /**
     * Created once in onCreate from melkiteSound[0] and released in onDestroy; Play and Stop both
     * act on this single player.
     */
    MediaPlayer sound;

    TabLayout tabL;
    /**
     * The ad area; visible with every tab panel and hidden only while the more-apps list is shown.
     */
    RelativeLayout ad_RL;

    TextView t1A,t1B,t2A,t2B,t4B;
    RelativeLayout m1;

    /**
     * The slide buttons step through this array and wrap around at either end.
     */
    private Integer[] slides = {R.drawable.melikte_1,R.drawable.melikte_2};

    /**
     * Only index 0 is read, when onCreate creates the player.
     */
    private Integer[] melkiteSound = {R.raw.melekte};

    /**
     * Index into slides of the image on screen; it starts at 0, which showFirstSlide relies on.
     */
    private int slidesPTR = 0;

    /**
     * Holds the most recently opened popup so closePopupListener can dismiss it; each showPopup
     * call replaces it.
     */
    private PopupWindow popup;

    /**
     * 34 rows of seven images each. Buttons built from it encode [i][j] as the digits of i
     * followed by j, and showPopup reads it back with the decoded row and column.
     */
    private Integer[][] Fidel = new Integer[][]{
            {R.drawable.ha1, R.drawable.ha2, R.drawable.ha3, R.drawable.ha4, R.drawable.ha5, R.drawable.ha6, R.drawable.ha7},
            {R.drawable.le1, R.drawable.le2, R.drawable.le3, R.drawable.le4, R.drawable.le5, R.drawable.le6, R.drawable.le7},
            {R.drawable.hm1, R.drawable.hm2, R.drawable.hm3, R.drawable.hm4, R.drawable.hm5, R.drawable.hm6, R.drawable.hm7},
            {R.drawable.me1, R.drawable.me2, R.drawable.me3, R.drawable.me4, R.drawable.me5, R.drawable.me6, R.drawable.me7},
            {R.drawable.se1, R.drawable.se2, R.drawable.se3, R.drawable.se4, R.drawable.se5, R.drawable.se6, R.drawable.se7},
            {R.drawable.re1, R.drawable.re2, R.drawable.re3, R.drawable.re4, R.drawable.re5, R.drawable.re6, R.drawable.re7},
            {R.drawable.sm1, R.drawable.sm2, R.drawable.sm3, R.drawable.sm4, R.drawable.sm5, R.drawable.sm6, R.drawable.sm7},
            {R.drawable.sh1, R.drawable.sh2, R.drawable.sh3, R.drawable.sh4, R.drawable.sh5, R.drawable.sh6, R.drawable.sh7},
            {R.drawable.kh1, R.drawable.kh2, R.drawable.kh3, R.drawable.kh4, R.drawable.kh5, R.drawable.kh6, R.drawable.kh7},
            {R.drawable.be1, R.drawable.be2, R.drawable.be3, R.drawable.be4, R.drawable.be5, R.drawable.be6, R.drawable.be7},
            {R.drawable.te1, R.drawable.te2, R.drawable.te3, R.drawable.te4, R.drawable.te5, R.drawable.te6, R.drawable.te7},
            {R.drawable.ch1, R.drawable.ch2, R.drawable.ch3, R.drawable.ch4, R.drawable.ch5, R.drawable.ch6, R.drawable.ch7},
            {R.drawable.hh1, R.drawable.hh2, R.drawable.hh3, R.drawable.hh4, R.drawable.hh5, R.drawable.hh6, R.drawable.hh7},
            {R.drawable.ne1, R.drawable.ne2, R.drawable.ne3, R.drawable.ne4, R.drawable.ne5, R.drawable.ne6, R.drawable.ne7},
            {R.drawable.ny1, R.drawable.ny2, R.drawable.ny3, R.drawable.ny4, R.drawable.ny5, R.drawable.ny6, R.drawable.ny7},
            {R.drawable.am1, R.drawable.am2, R.drawable.am3, R.drawable.am4, R.drawable.am5, R.drawable.am6, R.drawable.am7},
            {R.drawable.ke1, R.drawable.ke2, R.drawable.ke3, R.drawable.ke4, R.drawable.ke5, R.drawable.ke6, R.drawable.ke7},
            {R.drawable.hk1, R.drawable.hk2, R.drawable.hk3, R.drawable.hk4, R.drawable.hk5, R.drawable.hk6, R.drawable.hk7},
            {R.drawable.we1, R.drawable.we2, R.drawable.we3, R.drawable.we4, R.drawable.we5, R.drawable.we6, R.drawable.we7},
            {R.drawable.aa1, R.drawable.aa2, R.drawable.aa3, R.drawable.aa4, R.drawable.aa5, R.drawable.aa6, R.drawable.aa7},
            {R.drawable.ze1, R.drawable.ze2, R.drawable.ze3, R.drawable.ze4, R.drawable.ze5, R.drawable.ze6, R.drawable.ze7},
            {R.drawable.zh1, R.drawable.zh2, R.drawable.zh3, R.drawable.zh4, R.drawable.zh5, R.drawable.zh6, R.drawable.zh7},
            {R.drawable.ye1, R.drawable.ye2, R.drawable.ye3, R.drawable.ye4, R.drawable.ye5, R.drawable.ye6, R.drawable.ye7},
            {R.drawable.de1, R.drawable.de2, R.drawable.de3, R.drawable.de4, R.drawable.de5, R.drawable.de6, R.drawable.de7},
            {R.drawable.je1, R.drawable.je2, R.drawable.je3, R.drawable.je4, R.drawable.je5, R.drawable.je6, R.drawable.je7},
            {R.drawable.ge1, R.drawable.ge2, R.drawable.ge3, R.drawable.ge4, R.drawable.ge5, R.drawable.ge6, R.drawable.ge7},
            {R.drawable.th1, R.drawable.th2, R.drawable.th3, R.drawable.th4, R.drawable.th5, R.drawable.th6, R.drawable.th7},
            {R.drawable.ce1, R.drawable.ce2, R.drawable.ce3, R.drawable.ce4, R.drawable.ce5, R.drawable.ce6, R.drawable.ce7},
            {R.drawable.pe1, R.drawable.pe2, R.drawable.pe3, R.drawable.pe4, R.drawable.pe5, R.drawable.pe6, R.drawable.pe7},
            {R.drawable.ts1, R.drawable.ts2, R.drawable.ts3, R.drawable.ts4, R.drawable.ts5, R.drawable.ts6, R.drawable.ts7},
            {R.drawable.tz1, R.drawable.tz2, R.drawable.tz3, R.drawable.tz4, R.drawable.tz5, R.drawable.tz6, R.drawable.tz7},
            {R.drawable.fe1, R.drawable.fe2, R.drawable.fe3, R.drawable.fe4, R.drawable.fe5, R.drawable.fe6, R.drawable.fe7},
            {R.drawable.ph1, R.drawable.ph2, R.drawable.ph3, R.drawable.ph4, R.drawable.ph5, R.drawable.ph6, R.drawable.ph7},
            {R.drawable.ve1, R.drawable.ve2, R.drawable.ve3, R.drawable.ve4, R.drawable.ve5, R.drawable.ve6, R.drawable.ve7}
    };

    /**
     * 27 images. A button's id is its index plus one, so showPopup reads melkiteLetters[code - 1],
     * and the builders split these into rows after indices 13 and 26.
     */
    private Integer[] melkiteLetters = {

            R.drawable.a1hua,R.drawable.a2lua,
            R.drawable.a3mua,R.drawable.a4sua,
            R.drawable.a5rua,R.drawable.a6sua,
            R.drawable.a7qua,R.drawable.a8bua,
            R.drawable.a9vua,R.drawable.a10tua,
            R.drawable.a11tua,R.drawable.a12hua,
            R.drawable.a13nua,R.drawable.a14gua,
            R.drawable.a15kua,R.drawable.a16hua,
            R.drawable.a17zua,R.drawable.a18hua,
            R.drawable.a19dua,R.drawable.a21gua,
            R.drawable.a22gua,R.drawable.a23tua,
            R.drawable.a24cua,R.drawable.a25pua,
            R.drawable.a26sua,R.drawable.a27fua,
            R.drawable.a28pua

    };

    // Row order of the Fidel letters used by the Abugida table
    private Integer[][] abugidaRows={

            {15,9,25,23,0,18,20},{9,25,23,0,18,20,21},{25,23,0,18,20,21,2},{23,0,18,20,21,2,26},
            {0,18,20,21,2,26,27},{18,20,21,2,26,27,22},{20,21,2,26,27,22,16},{21,2,26,27,22,16,17},
            {2,26,27,22,16,17,1},{26,27,22,16,17,1,3},{27,22,16,17,1,3,13},{22,16,17,1,3,13,14},
            {16,17,1,3,13,14,6},{17,1,3,13,14,6,7},{ 1,3,13,14,6,7,19},{ 3,13,14,6,7,19,31},
            {13,14,6,7,19,31,29},{14,6,7,19,31,29,8},{6,7,19,31,29,8,5},{7,19,31,29,8,5,4},
            {19,31,29,8,5,4,10},{31,29,8,5,4,10,11},{29,8,5,4,10,11,12},{8,5,4,10,11,12,28},
            {5,4,10,11,12,28,30},{4,10,11,12,28,30,32},{10,11,12,28,30,32,24},{11,12,28,30,32,24,15},
            {12,28,30,32,24,15,9},{28,30,32,24,15,9,25},{30,32,24,15,9,25,23},{32,24,15,9,25,23,0},{24,15,9,25,23,0,18}

    };

    /**
     * Shared by every popup; when clicked it dismisses whichever window the popup field refers to,
     * which is the latest one shown.
     */
    private View.OnClickListener closePopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popup.dismiss();
        }
    };

    /**
     * Builds the Fidel tab: t1 gets the full Fidel grid, t2 the abgdaImages grid and t3 the
     * melkiteLetters rows, with the same sizing and spacer pattern as abugdaTableCreate. width and
     * height are the display size from onCreate; they size the cells and are captured by each
     * click listener to size the popup.
     */
    public void tableFCreate(int width, int height) {

        // abugdaTableCreate also writes t2B, and onCreate calls this method second, so t2B shows
        // ttl1 until tab 1 is selected.
        t2B.setText(R.string.ttl1);

        for (int i=0;i<Fidel.length;++i) {
            TableRow tr = new TableRow(this);
            tr.setPadding(3, 4, 3, 3);
            // Fidel[0].length is used for every row, so each Fidel row must keep seven entries.
            for (int j=0;j<Fidel[0].length;++j){

                final Button b=new Button(this);

                // Concatenates the decimal digits of i and j: i=12, j=3 gives 123 and i=0, j=5
                // gives 5. parseCellId reverses this by taking the last digit as the column, which
                // matches here because j stays below 10.
                final int tg=Integer.parseInt(i+""+j);

                b.setClickable(true);

                b.setId(tg);

                b.setBackgroundResource(Fidel[i][j]);

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener reads the id of its own captured button, so the same id
                        // appearing in another table does not change which image this cell opens.
                        showPopup(b.getId(), width, height, 0);
                    }
                });
                // Each letter cell is a 28th of the screen width and a 20th of the height less 220
                // pixels; on a 1080 by 1920 display that is 38 by 85 pixels after integer
                // division.
                tr.addView(b, width / 28, (height-220) / 20);
                // A 5 by 1 pixel button with an outline background follows every cell as a gap; it
                // has no listener.
                this.b = new Button(this);
                this.b.setBackgroundResource(R.drawable.white_outline);
                tr.addView(this.b, 5, 1);
            }
            t1.addView(tr, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The 4 by 13 abgdaImages grid uses the same id scheme, but j reaches 12 here. For
        // example, i=2 and j=11 build 211, which decodes to row 21 and column 1 and is filtered
        // out by the click handler.
        for (int i=0;i<abgdaImages.length;++i) {
            TableRow tr = new TableRow(this);
            tr.setPadding(3, 4, 3, 3);
            for (int j=0;j<abgdaImages[0].length;++j){

                final Button b=new Button(this);

                final int tg=Integer.parseInt(i+""+j);

                b.setClickable(true);

                b.setId(tg);

                b.setBackgroundResource(abgdaImages[i][j]);

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Fills row and column before the range check below reads column.
                        parseCellId(b.getId());

                        // Only columns 4 to 8 hold letter images. The rest decode to a column of
                        // 0 to 3 or 9, or to 0, 1 or 2 for j of 10 to 12, so they stay inert.
                        if (column<4 || column>8){
                            //deny
                        }else{
                            // showPopup decodes the same id again and, for module 2, shows
                            // abgdaImages[row][column]; id 36, for instance, opens
                            // abgdaImages[3][6].
                            showPopup(b.getId(), width, height, 2);
                        }
                    }
                });
                tr.addView(b, width / 28, (height-220) / 20);
                this.b = new Button(this);
                this.b.setBackgroundResource(R.drawable.white_outline);
                tr.addView(this.b, 5, 1);
            }
            t2.addView(tr, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The melkite letters go into t3 as two rows. The current row is added and replaced after
        // indices 13 and 26, so the first row holds 14 buttons and the second 13; the fresh row
        // made after index 26, the last, stays empty and is never added.
        TableRow tr = new TableRow(this);
        tr.setPadding(3, 4, 3, 3);
        int ctn=1;
        for (int i=0;i<melkiteLetters.length;++i) {

            final Button b=new Button(this);

            // Ids run from 1 to 27, one above the array index; the module 3 branch of showPopup
            // subtracts the 1 again.
            int tg=Integer.parseInt(String.valueOf(ctn));

            ++ctn;

            b.setClickable(true);

            b.setId(tg);

            b.setBackgroundResource(melkiteLetters[i]);

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPopup(b.getId(), width, height, 3);

                }
            });
            // Melkite cells use a 32nd of the remaining height instead of a 20th, 53 pixels on a
            // 1920-pixel-tall display.
            tr.addView(b, width / 28, (height-220) / 32);
            this.b = new Button(this);
            this.b.setBackgroundResource(R.drawable.white_outline);
            tr.addView(this.b, 5, 1);
            if (i==13 || i==26){
                t3.addView(tr, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tr = new TableRow(this);
                tr.setPadding(3, 4, 3, 3);
            }
        }
    }

    /**
     * Must run before any slide is shown, because setImageResource needs this factory to supply
     * the ImageView it loads into. Each image change fades the new image in and the old one out.
     */
    private void setupImageSwitcher(){
        ImageSwitcher is = findViewById(R.id.imageSwitcher);
        is.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView iv = new ImageView(AmharicAlphabetsMainActivity.this);
                return iv;
            }
        });
        is.setInAnimation(AnimationUtils.loadAnimation(AmharicAlphabetsMainActivity.this,android.R.anim.fade_in));
        is.setOutAnimation(AnimationUtils.loadAnimation(AmharicAlphabetsMainActivity.this,android.R.anim.fade_out));
    }

    /**
     * Shows slides[slidesPTR] without moving the index; the navigation buttons change slidesPTR
     * first and then call this.
     */
    private void showNextSlide(){
        ImageSwitcher is = findViewById(R.id.imageSwitcher);
        is.setImageResource(slides[slidesPTR]);
    }

    /**
     * Steps slidesPTR back by one and wraps from 0 to the last index; with two slides, index 0
     * goes to 1.
     */
    private void setupPreviousButton(){
        ImageButton back = findViewById(R.id.btnRotateBackImage);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidesPTR--;
                if (slidesPTR==-1)
                    slidesPTR=slides.length-1;
                showNextSlide();
            }
        });
    }

    /**
     * Steps forward and wraps from the last index to 0; with two slides, index 1 goes back to 0.
     */
    private void setupNextButton(){
        ImageButton forward = findViewById(R.id.btnRotateForImage);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidesPTR++;
                if(slidesPTR==slides.length)
                    slidesPTR = 0;
                showNextSlide();
            }
        });
    }

    /**
     * Shows slides[0] at start-up, since slidesPTR is still 0 when onCreate calls it.
     */
    private void showFirstSlide(){
        showNextSlide();
    }

    // Splits a button id into its row (all digits but the last) and its column (the last digit)
    public void parseCellId(int code){
        // Works on the decimal digits of the id: id 215 gives row 21 and column 5, and id 336, the
        // largest Fidel id, gives row 33 and column 6.
        String query = String.valueOf(code);
        char [] result = query.toCharArray();
        String tmp2 = "";
        // The last digit always becomes the column, so the decode only matches the builder when
        // the column had one digit.
        String tmp1 = "" + result[result.length - 1];
        // A one-digit id can only come from row 0, since a leading zero is lost in parseInt. For
        // example, id 5 gives row 0 and column 5.
        if (result.length == 1) {
            tmp2 = "0";
        } else {
            for (int i = 0; i < result.length - 1; ++i) {
                tmp2 += result[i];
            }
        }
        // The results are kept in the fields row and column, not returned. Callers must read
        // them straight after this call, before another click parses a different id.
        row = Integer.parseInt(tmp2);
        column = Integer.parseInt(tmp1);
    }

    /**
     * Views are bound before the tables are built, since the builders write into t1 to t3, abgda1,
     * abgda2, melktie and t2B. The display size is read before the builders because every cell and
     * popup size comes from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amharic_alphabets_main);


        t1A = findViewById(R.id.textView3Fidel);
        t2A = findViewById(R.id.textView0Fidel);
        t1B = findViewById(R.id.textView3Abugida);
        t2B = findViewById(R.id.textView0Abugida);
        t4B = findViewById(R.id.textView0Melkite);

        // Initializes the Mobile Ads SDK before the banner below requests an ad.
        MobileAds.initialize(this,getString(R.string.ad_unit_id));
        s01= findViewById(R.id.ScrollView03Fidel);
        abgda= findViewById(R.id.ScrollView03Abugida);
        m1=findViewById(R.id.ScrollView03Melkite);
        more_apps = findViewById(R.id.frameLayout_four);
        ad_RL=findViewById(R.id.notificationLayout);


        // getSupportActionBar is used without a null check, so the activity's theme must provide
        // an action bar.
        actionBar= getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);


        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar= getSupportActionBar();
        actionBar.setBackgroundDrawable( new ColorDrawable(Color.parseColor("#404040")));

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Full display size in pixels; all cell and popup dimensions scale from these two values.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;
        final int height = size.y;
        // Marks that no cell id has been decoded yet.
        row=-1;
        column=-1;
        t1 = findViewById(R.id.tableOneFidel);
        t2 = findViewById(R.id.tableTwoFidel);
        t3 = findViewById(R.id.tableThreeFidel);
        abgda1 = findViewById(R.id.tableOneAbugida);
        abgda2 = findViewById(R.id.tableTwoAbugida);
        melktie = findViewById(R.id.tableThreeAbugida);
        tabL=findViewById(R.id.notificationTabLayout);
        btn_AD_close = findViewById(R.id.app_adCloseButton);
        btnPlay = findViewById(R.id.app_meliktePlayOnButton);
        btnStop = findViewById(R.id.app_meliktePlayOffButton);
        // Start-up state matches tab 0: the Fidel panel and the ad area are shown and the other
        // panels hidden.
        s01.setVisibility(View.VISIBLE);
        abgda.setVisibility(View.GONE);
        more_apps.setVisibility(View.GONE);
        ad_RL.setVisibility(View.VISIBLE);
        m1.setVisibility(View.GONE);
        // Adds 5-pixel side margins to each tab by treating the TabLayout's first child as the
        // strip holding one view per tab and casting each tab view's layout params to margin
        // params.
        for (int i = 0; i < tabL.getTabCount(); i++) {
            View tab = ((ViewGroup) tabL.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(5, 0, 5, 0);
            tab.requestLayout();
        }
        // The layout must define at least three tabs, since tabs 0 to 2 are dereferenced here.
        tabL.getTabAt(0).setText(getText(R.string.ttl1));
        tabL.getTabAt(1).setText(getText(R.string.ttl2));
        tabL.getTabAt(2).setText(getText(R.string.ttl3));
        // One player serves every Play and Stop click until onDestroy releases it.
        sound = MediaPlayer.create(AmharicAlphabetsMainActivity.this, melkiteSound[0]);
        sound.setVolume(8, 8);
        t1A.setText("\n\n");
        t1B.setText("\n\n");
        t2A.setText(R.string.ttl1);
        // The switcher's factory must exist before showFirstSlide sets the first image.
        setupImageSwitcher();
        showFirstSlide();
        setupNextButton();
        setupPreviousButton();
        // The Abugida tab tables are built first and the Fidel tab tables second, both from the
        // same display size.
        abugdaTableCreate(width, height);
        tableFCreate(width, height);

        // Resets the panels to the tab 0 layout without changing which tab is selected in tabL.
        btn_AD_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s01.setVisibility(View.VISIBLE);
                abgda.setVisibility(View.GONE);
                more_apps.setVisibility(View.GONE);
                ad_RL.setVisibility(View.VISIBLE);
                m1.setVisibility(View.GONE);
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start resumes from the current position, which the Stop handler resets to 0.
                sound.start();
            }
        });
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing a playing sound and then seeking to 0 makes the next Play start the
                // sound from the beginning.
                if (sound.isPlaying()) {
                    sound.pause();
                }
                sound.seekTo(0);
            }
        });

        // Only selection matters; reselecting the current tab or leaving one changes nothing.
        tabL.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case shows one panel, keeps the ad area visible and sets that tab's heading
                // text; any position above 2 leaves the panels as they are.
                switch (tab.getPosition()){
                    case 0:
                        s01.setVisibility(View.VISIBLE);
                        abgda.setVisibility(View.GONE);
                        more_apps.setVisibility(View.GONE);
                        ad_RL.setVisibility(View.VISIBLE);
                        m1.setVisibility(View.GONE);
                        t2A.setText(R.string.ttl1);
                        break;
                    case 1:
                        s01.setVisibility(View.GONE);
                        abgda.setVisibility(View.VISIBLE);
                        more_apps.setVisibility(View.GONE);
                        ad_RL.setVisibility(View.VISIBLE);
                        m1.setVisibility(View.GONE);
                        t2B.setText(R.string.ttl2);
                        break;
                    case 2:
                        s01.setVisibility(View.GONE);
                        abgda.setVisibility(View.GONE);
                        more_apps.setVisibility(View.GONE);
                        ad_RL.setVisibility(View.VISIBLE);
                        t4B.setText(R.string.ttl3);
                        m1.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Opens a focused popup with an enlarged copy of the tapped image. For modules below 3, code
     * is a row-column id decoded into row and column; for module 3 it is a one-based position in
     * melkiteLetters.
     */
    private void showPopup(int code,int width,int height,int iModule){
        try {
            // We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.screen_popup,findViewById(R.id.popup_element));

            // Module 3 ids are plain positions, so they skip the decode and row and column keep
            // whatever values an earlier click left.
            if (iModule<3) {
                parseCellId(code);
            }

            // Passes two thirds of the display size, 720 by 1280 on a 1080 by 1920 screen, and
            // true so the window takes focus.
            popup = new PopupWindow(layout, width-width/3, height-height/3, true);

            popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            popup.setHeight(1);
            popup.setWidth(1);
            popup.setFocusable(true);

            // Module 0 indexes Fidel directly. Module 1 maps the row through abugidaRows, as
            // the Abugida grid does. Module 2 uses abgdaImages. Anything else is treated as a
            // melkiteLetters position.
            if (iModule==0) {
                ((ImageView) popup.getContentView().findViewById(R.id.imageViewBigNumber)).setImageResource(Fidel[row][column]);
            }else if(iModule==1) {
                ((ImageView) popup.getContentView().findViewById(R.id.imageViewBigNumber)).setImageResource(Fidel[abugidaRows[row][column]][column]);
            }else if(iModule==2){
                ((ImageView) popup.getContentView().findViewById(R.id.imageViewBigNumber)).setImageResource(abgdaImages[row][column]);
            }else{
                ((ImageView) popup.getContentView().findViewById(R.id.imageViewBigNumber)).setImageResource(melkiteLetters[code - 1]);
            }

            ((TextView) popup.getContentView().findViewById(R.id.txtView)).setText("");
            // Centred in the window, with the popup's text view cleared just above so only the
            // image shows.
            popup.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // The close button is looked up in the popup's own layout, not the activity's, and
            // given the shared dismiss listener.
            btnClosePopup=layout.findViewById(R.id.btn_close_popup);

            btnClosePopup.setOnClickListener(closePopupListener);
        } catch (Exception e) {
            // An exception raised before showAtLocation, such as an index outside an array, is
            // printed and leaves no popup on screen.
            e.printStackTrace();
        }
    }

    /**
     * Builds the Abugida tab: abgda1 gets a 33-row grid drawn from Fidel through abugidaRows, then
     * abgda2 and melktie get the same abgdaImages and melkite layouts that tableFCreate puts in
     * the Fidel tab. Clicks open the popup with modules 1, 2 and 3.
     */
    public void abugdaTableCreate(int width, int height) {

        t2B.setText(R.string.ttl2);

        // abugidaRows has 33 rows of 7 indices. Each row is the one above shifted left by one with
        // wrap-around, so every value from 0 to 32 appears once in each column and Fidel row 33
        // never appears here.
        for (int i=0;i<abugidaRows.length;++i) {
            TableRow tr = new TableRow(this);
            tr.setPadding(3, 4, 3, 3);
            // abugidaRows[0].length is 7, the same as a Fidel row, so j is also a valid Fidel
            // column.
            for (int j=0;j<abugidaRows[0].length;++j){

                final Button b=new Button(this);

                final int tg=Integer.parseInt(i+""+j);

                b.setClickable(true);

                b.setId(tg);

                // Column j keeps the form and abugidaRows picks the letter row. For example, i=0
                // and j=0 show Fidel[15][0], and i=1 and j=0 show Fidel[9][0]. Every abugidaRows
                // entry must stay below Fidel.length (34).
                b.setBackgroundResource(Fidel[abugidaRows[i][j]][j]);



                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // showPopup decodes the id back into i and j and repeats the lookup
                        // through abugidaRows, so the popup shows this button's image; id 10 gives
                        // row 1, column 0 and Fidel[9][0].
                        showPopup(b.getId(), width, height, 1);

                    }
                });
                tr.addView(b, width / 28, (height-220) / 20);
                this.b = new Button(this);
                this.b.setBackgroundResource(R.drawable.white_outline);
                tr.addView(this.b, 5, 1);
            }
            abgda1.addView(tr, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Same abgdaImages grid and column filter as in tableFCreate, added here to abgda2.
        for (int i=0;i<abgdaImages.length;++i) {
            TableRow tr = new TableRow(this);
            tr.setPadding(3, 4, 3, 3);
            for (int j=0;j<abgdaImages[0].length;++j){

                final Button b=new Button(this);

                final int tg=Integer.parseInt(i+""+j);

                b.setClickable(true);

                b.setId(tg);

                b.setBackgroundResource(abgdaImages[i][j]);

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        parseCellId(b.getId());

                        if (column<4 || column>8){
                            //deny
                        }else{
                            showPopup(b.getId(), width, height, 2);
                        }
                    }
                });
                tr.addView(b, width / 28, (height-220) / 20);
                this.b = new Button(this);
                this.b.setBackgroundResource(R.drawable.white_outline);
                tr.addView(this.b, 5, 1);
            }
            abgda2.addView(tr, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Melkite rows for melktie, split after indices 13 and 26 as for t3.
        TableRow tr = new TableRow(this);
        tr.setPadding(3, 4, 3, 3);
        int ctn=1;
        for (int i=0;i<melkiteLetters.length;++i) {

            final Button b=new Button(this);

            int tg=Integer.parseInt(String.valueOf(ctn));

            ++ctn;

            b.setClickable(true);

            b.setId(tg);

            b.setBackgroundResource(melkiteLetters[i]);

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPopup(b.getId(), width, height, 3);

                }
            });
            tr.addView(b, width / 28, (height-220) / 32);
            this.b = new Button(this);
            this.b.setBackgroundResource(R.drawable.white_outline);
            tr.addView(this.b, 5, 1);
            if (i==13 || i==26){
                melktie.addView(tr, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tr = new TableRow(this);
                tr.setPadding(3, 4, 3, 3);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate; nothing can play through it after this.
        sound.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Exit finishes the activity, about shows a short toast and more apps swaps in the list
        // panel; any other id goes to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_exit) {
            finish();
            return true;
        }else if(id == R.id.action_about) {
            Toast.makeText(getApplicationContext(),"Programed by Sample Developer 2016",Toast.LENGTH_SHORT).show();
            return true;
        }
        else if(id == R.id.action_more_apps) {
            // Hides every tab panel and the ad area so only the list shows; choosing a different
            // tab or the ad close button brings a tab panel back.
            s01.setVisibility(View.GONE);
            abgda.setVisibility(View.GONE);
            more_apps.setVisibility(View.VISIBLE);
            ad_RL.setVisibility(View.GONE);
            m1.setVisibility(View.GONE);

            // A new adapter and item listener are attached each time this item is chosen.
            AlphabetDownloadAdapter adapter = new AlphabetDownloadAdapter(this, menuTitles, menuUrls, menuDescriptions, menuIcons);

            moreAppsList=findViewById(R.id.list);
            moreAppsList.setAdapter(adapter);
            moreAppsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the four menu arrays when the activity object is created, so they exist before
     * onCreate and before any menu click. Field initializers, including abgdaImages declared
     * below, have already run when this body starts.
     */
    public AmharicAlphabetsMainActivity(){

        menuTitles=new String[]{"ET-Calendar","Cooking Ethiopian Dish","Ethiopian Traffic Symbols","Ethiopian Unit Converter",
                "Amharic Alphabets","Amharic Numbers","Kuraz Flush Light","Hotels and Restaurants",
                "Learn Amharic Language","Addis Ababa Metro","Ethio Easy Call","Amharic Sliding Puzzle",
                "Ethiopian Constitution","Flags and Capitals Of All Nations","Facts about Ethiopia","Metsehafe Teslot",
                "Mestewat Mirror","Map of Ethiopia Offline","Map of Eritrea Offline","Map of Kenya Offline","Map of South Sudan Offline",
                "Map of Djibouti Offline","Diplomatic Missions In Ethiopia","Ethiopian Missions In The World"
        };

        menuUrls = new String[] {
                "https://play.google.com/store/apps/details?id=com.example.etcalendar&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.cookingethiopiandishes&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.ethiotraffic&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.ethiounitconverter&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.amharicalphabets&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.amharicnumbers&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.kurazflashlight&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.hotelsandrestaurants&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.learnamhariclanguage&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.addisababametro&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.ethioeasycall&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.ethioslidingpuzzle&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.ethiopianconstitution&hl=en",
                "https://play.google.com/store/apps/details?id=com.example.flagscapitalsofallnations",
                "https://play.google.com/store/apps/details?id=com.example.factsaboutethiopia",
                "https://play.google.com/store/apps/details?id=com.example.metsehafetselot",
                "https://play.google.com/store/apps/details?id=com.example.mestewatmirror",
                "https://play.google.com/store/apps/details?id=com.example.mapofethiopiaoffline",
                "https://play.google.com/store/apps/details?id=com.example.mapoferitreaoffline",
                "https://play.google.com/store/apps/details?id=com.example.mapofkenyaoffline",
                "https://play.google.com/store/apps/details?id=com.example.mapofsouthsudanoffline",
                "https://play.google.com/store/apps/details?id=com.example.mapofdjiboutioffline",
                "https://play.google.com/store/apps/details?id=com.example.diplomaticmissionsinethiopia",
                "https://play.google.com/store/apps/details?id=com.example.ethiopianmissionsintheworld"

        };

        menuDescriptions = new String[] {
                "This is an ET-Calendar",
                "This is a Cooking Ethiopian Dish",
                "This is an Ethiopian Traffic Symbols",
                "This is an Ethiopian Unit Converter",
                "This is an Amharic Alphabets",
                "This is Ethiopian Numbers",
                "This is Kuraz Flush Light",
                "This is for a Hotels and Restaurants",
                "This is to Learn Amharic Language",
                "This is for Addis Ababa Metro",
                "This is for Ethio Easy Call",
                "This is for Amharic Sliding Puzzle",
                "This is to see the Ethiopian Constitution",
                "Is used to see the flags & capitals of all Counties",
                "To see the PM, Presidents and Emperors of Ethiopian",
                "To have \u12e8\u12d8\u12c8\u1275\u122d \u1338\u120e\u1275 (daily pray) text and sound",
                "To use your mobile as a Mirror/መስተዋት",
                "To access the Ethiopian Map Offline",
                "To access the Eritrea Map Offline",
                "To access the Kenya Map Offline",
                "To access the South Sudan Map Offline",
                "To access the Djibouti Map Offline",
                "To get information about each missions in Ethiopia",
                "To get information about Ethiopian missions in the world"
        };

        menuIcons = new Integer[] {
                R.drawable.clendar,
                R.drawable.coock,
                R.drawable.trafic,
                R.drawable.converter_logo,
                R.drawable.fidel,
                R.drawable.kutir,
                R.drawable.kuraz,
                R.drawable.hotel,
                R.drawable.amharic,
                R.drawable.train_logo,
                R.drawable.easy_call,
                R.drawable.puzzle,
                R.drawable.ethiopia,
                R.drawable.flags,
                R.drawable.facts_about_et,
                R.drawable.metsehafe_tselot,
                R.drawable.mestewat_mirror,
                R.drawable.logo_ethiopia,
                R.drawable.logo_eritrea,
                R.drawable.logo_kenya,
                R.drawable.logo_south_sudan,
                R.drawable.logo_djibouti,
                R.drawable.logo_missions,
                R.drawable.logo_ethio_mission
        };
    }

    // Icons of the second tables; only columns 4 to 8 open a popup
    private Integer[][] abgdaImages = new Integer[][]{
            {R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.que1,R.drawable.que2,R.drawable.que3,R.drawable.que4,R.drawable.que5,R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.master},
            {R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.hue1,R.drawable.hue2,R.drawable.hue3,R.drawable.hue4,R.drawable.hue5,R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.master},
            {R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.kue1,R.drawable.kue2,R.drawable.kue3,R.drawable.kue4,R.drawable.kue5,R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.master},
            {R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.gue1,R.drawable.gue2,R.drawable.gue3,R.drawable.gue4,R.drawable.gue5,R.drawable.master,R.drawable.master,R.drawable.master,R.drawable.master}
    };

}
