/*
 * Runs a desk calculator screen in which digit and operator keys build a typed entry, a running
 * total and one pending operator, shown in a main display with a history line above it. The click
 * handlers share sInMemory (the entry as a parseable string), sInScreen (its grouped display
 * form), doubleResult, action and the flags first, ifResult and ifTotal. sOutput rounds a value to
 * the decimal mode stored in fBtn's label, and sOutputInEnter rebuilds the display from a typed
 * entry. Results of = and MU are summed into a grand total, two memory registers hold values
 * outside the chain, and a result that overflows to Infinity resets the calculation. Keys get
 * touch listeners for vibration and pressed backgrounds, and the popup menu sends copy and the
 * engineering screen through an interstitial-ad step that is skipped when the last ad is recent.
 */
package com.elteto.calccalc;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

/**
 * The lifecycle hooks split the work: onCreate binds views and resets the state once, and onStart
 * reads the locale's decimal separator and prepares the banner each time the screen becomes
 * visible. onPause, onStop and onBackPressed together decide whether AppHideHandler runs.
 */
@SuppressLint("Recycle")
public class Financial extends AppCompatActivity {
    private final static int DELAY_TO_START_IN_SECS = 0;
    /**
     * Minimum gap, in seconds, between interstitials. showMyAd multiplies it by 1000 to compare it
     * with a millisecond difference, so 5 skips any ad requested within 5000 ms of mAdTickCount.
     */
    long cMinAdDelay = 5;
    private long mAdRetryTick = 0;
    /**
     * Time of the last ad in System.currentTimeMillis units. It arrives in the "lastadtick" extra
     * and is passed on the same way to the engineering screen; 0 turns the gap check in showMyAd
     * off.
     */
    private long mAdTickCount = 0;
    /**
     * Cleared by onPause when the orientation differs from the one seen in onCreate, so the onStop
     * that follows skips AppHideHandler.
     */
    protected boolean isShowAlert = true;
    /**
     * Cleared just before the engineering screen is started, so leaving for it does not make
     * onStop call AppHideHandler.
     */
    protected boolean isActivity = true;
    private static int cAdRetryTime = 5;
    private static int cAdAbortLoadIfUserWaits = 2;
    /**
     * Orientation read in onCreate; onPause compares the current one against it.
     */
    private int oldOrientation;

    /**
     * Main display, holding sInScreen: the entry being typed, a running total or a result.
     */
    TextView windowText;
    /**
     * History line. It reads "total op " while a chain runs, holds the full expression ending in "
     * =" after a result, and is empty when no calculation is open; several handlers test it for
     * emptiness to tell whether a total exists.
     */
    TextView swindowText;

    Button primaryBtn;
    Button mcBtn;
    Button mrBtn;
    Button mpBtn;
    Button mmBtn;
    Button msBtn;
    Button zeroBtn;
    Button oneBtn;
    Button twoBtn;
    Button threeBtn;
    Button fourBtn;
    Button fiveBtn;
    Button sixBtn;
    Button sevenBtn;
    Button eightBtn;
    Button nineBtn;
    Button ceBtn;
    Button backBtn;
    Button divBtn;
    Button mulBtn;
    Button subBtn;
    Button addBtn;
    Button pmBtn;
    Button pointBtn;
    Button cBtn;
    Button idBtn;
    /**
     * Its label is the decimal mode itself (F, 4, 3, 2 or 0): fClick cycles it and sOutput reads
     * it each time a value is rounded.
     */
    Button fBtn;
    Button gtBtn;
    Button muBtn;
    Button perBtn;
    Button sqr2Btn;
    Button sqrt2Btn;

    Button m2cBtn;
    Button m2rBtn;
    Button m2pBtn;
    Button m2mBtn;
    Button zerozeroBtn;

    /**
     * First memory register. firstMemory true means it is empty, so MR does nothing and the next
     * M+ or M- goes to memorySave.
     */
    double memoryNumber;
    boolean firstMemory;
    /**
     * Second register, kept with secondMemory under the same rules as the first.
     */
    double memory2Number;
    boolean secondMemory;
    /**
     * Grand-total history: each result of = or MU in screen form, joined with " + " and put in
     * parentheses when negative, e.g. "12 + (-3)". An empty string means no grand total yet and
     * makes gtClick return at once.
     */
    String gtString;
    /**
     * Sum of those results as rounded entry values, so in mode 2 the result of 10 ÷ 3 adds 3.33.
     */
    double gtDouble;

    /**
     * Pending operator: '+', '-', '*', '/' or ' ' for none. It is applied only when the next
     * operator key or = arrives, by doResult or idBtn.
     */
    char action;
    /**
     * True when the default locale writes 5.5 with a '.', as set in onStart. It picks the decimal
     * key's label, the trailing-zero trimmer in mode F and the separator that sOutputInEnter
     * shows.
     */
    boolean point;
    /**
     * ifResult means a final result is on screen, and the next digit clears everything. first
     * means an operator was just pressed, and the next digit replaces the entry but keeps the
     * total. ifTotal means the entry is still the total that the last operator key showed, so
     * the next operator key replaces the pending one instead of applying it to that total.
     */
    boolean ifResult;
    boolean first;
    boolean ifTotal;
    /**
     * Running total of the chain, kept unrounded. In mode 2, 10 ÷ 3 × shows 3.33 but the total
     * keeps 3.333…, so 3 = then gives 10.00.
     */
    double  doubleResult;
    /**
     * The entry in a form Double.valueOf accepts, with '.' as separator and no grouping, e.g.
     * "1234.5", "-7" or "12." while typing; "0" is an empty entry. After sOutput it may hold
     * "Infinity" or "-Infinity", which infinityOutput looks for.
     */
    String sInMemory;
    /**
     * Display form of the same value with the locale's grouping and decimal separators, e.g.
     * "1,234.5" where the locale uses '.'; windowText shows this form.
     */
    String sInScreen;

    /**
     * Continuation for showMyAd. onAdDone carries the menu action, so the copy or the screen
     * switch runs once the ad step ends, and also when the ad is skipped, unavailable or fails.
     */
    interface AdClosedInterface
    {
        void onAdDone();
    }
    private AdView mAddView;
    /**
     * Binds every view, resets the calculator, both memory registers and the grand total, and
     * gives most keys a feedback touch listener. When the "lastadtick" extra is present it
     * replaces mAdTickCount, so the ad gap measured by showMyAd carries over from the screen that
     * opened this one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial);
        Bundle extras = getIntent().getExtras();
        // use the extras to see what info has been passed in.
        if(extras != null) {
            mAdTickCount = extras.getLong("lastadtick",mAdTickCount);
        }
        mAddView = findViewById(R.id.adView);
        oldOrientation =  getResources().getConfiguration().orientation;
        windowText = findViewById(R.id.windowText);
        swindowText = findViewById(R.id.swindowText);
        // empty() writes to both text views, so it has to follow their lookups; placed above them
        // it would dereference null fields.
        empty();
        memoryNumber = 0;
        firstMemory = true;
        memory2Number = 0;
        secondMemory = true;
        gtString = "";
        gtDouble = 0;
        // Long entries and histories stay on one line and scroll sideways instead of wrapping.
        windowText.setHorizontallyScrolling(true);
        swindowText.setHorizontallyScrolling(true);
        windowText.setMovementMethod(ScrollingMovementMethod.getInstance());
        swindowText.setMovementMethod(ScrollingMovementMethod.getInstance());
        primaryBtn = findViewById(R.id.primaryBtn);
        mcBtn = findViewById(R.id.mcBtn);
        mrBtn = findViewById(R.id.mrBtn);
        mpBtn = findViewById(R.id.mpBtn);
        mmBtn = findViewById(R.id.mmBtn);
        msBtn = findViewById(R.id.msBtn);
        // Feedback only: on press the key shows its pressed background and vibrates for 30 ms, and
        // on release it gets its resting background back and the vibration is cancelled. Returning
        // false leaves the touch unconsumed, so the view's own touch handling, and with it the
        // click, still runs. The memory keys here rest on frame_mbutton and are pressed on
        // frame_button.
        mcBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        mcBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        mcBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        mrBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        mrBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        mrBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        mpBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        mpBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        mpBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        mmBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        mmBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        mmBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        zeroBtn = findViewById(R.id.zeroBtn);
        oneBtn = findViewById(R.id.oneBtn);
        twoBtn = findViewById(R.id.twoBtn);
        threeBtn = findViewById(R.id.threeBtn);
        fourBtn = findViewById(R.id.fourBtn);
        fiveBtn = findViewById(R.id.fiveBtn);
        sixBtn = findViewById(R.id.sixBtn);
        sevenBtn = findViewById(R.id.sevenBtn);
        eightBtn = findViewById(R.id.eightBtn);
        nineBtn = findViewById(R.id.nineBtn);
        // Digit keys are pressed on frame_button and rest on frame_nbutton; otherwise their
        // listeners match the memory keys' listeners.
        zeroBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        zeroBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        zeroBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        oneBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        oneBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        oneBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        twoBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        twoBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        twoBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        threeBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        threeBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        threeBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        fourBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        fourBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        fourBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        fiveBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        fiveBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        fiveBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        sixBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        sixBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        sixBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        sevenBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        sevenBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        sevenBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        eightBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        eightBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        eightBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        nineBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        nineBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        nineBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        ceBtn = findViewById(R.id.ceBtn);
        backBtn = findViewById(R.id.backBtn);
        divBtn = findViewById(R.id.divBtn);
        mulBtn = findViewById(R.id.mulBtn);
        subBtn = findViewById(R.id.subBtn);
        addBtn = findViewById(R.id.addBtn);
        pmBtn = findViewById(R.id.pmBtn);
        pointBtn = findViewById(R.id.pointBtn);
        // CE, back, the four operators, ± and the decimal point are pressed on frame_prbutton and
        // rest on frame_button.
        ceBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        ceBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        ceBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        backBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        backBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        backBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        divBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        divBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        divBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        mulBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        mulBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        mulBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        subBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        subBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        subBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        addBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        addBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        addBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        pmBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        pmBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        pmBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        pointBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        pointBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        pointBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        cBtn = findViewById(R.id.cBtn);
        idBtn = findViewById(R.id.idBtn);
        // cBtn and idBtn use frame_nbutton while pressed and rest on frame_prbutton.
        cBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        cBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        cBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        idBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        idBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        idBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        fBtn = findViewById(R.id.fBtn);
        gtBtn = findViewById(R.id.gtBtn);
        muBtn = findViewById(R.id.muBtn);
        perBtn = findViewById(R.id.perBtn);
        sqr2Btn = findViewById(R.id.sqr2Btn);
        sqrt2Btn = findViewById(R.id.sqrt2Btn);
        m2cBtn = findViewById(R.id.m2cBtn);
        m2rBtn = findViewById(R.id.m2rBtn);
        m2pBtn = findViewById(R.id.m2pBtn);
        m2mBtn = findViewById(R.id.m2mBtn);
        zerozeroBtn = findViewById(R.id.zerozeroBtn);

        // fBtn, gtBtn, muBtn, perBtn, sqr2Btn and sqrt2Btn share the operator keys' frame_prbutton
        // and frame_button pair.
        fBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        fBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        fBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        gtBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        gtBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        gtBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        muBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        muBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        muBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        perBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        perBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        perBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        sqr2Btn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        sqr2Btn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        sqr2Btn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        sqrt2Btn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        sqrt2Btn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        sqrt2Btn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        // The second memory's keys repeat the first memory's feedback: frame_button while pressed,
        // frame_mbutton at rest.
        m2cBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        m2cBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        m2cBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        m2rBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        m2rBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        m2rBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        m2pBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        m2pBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        m2pBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        m2mBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        m2mBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        m2mBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
        // The double-zero key uses the operator keys' background pair, not the digit keys'
        // frame_nbutton.
        zerozeroBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        zerozeroBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        myVib.vibrate(30);
                        break;
                    case (MotionEvent.ACTION_UP):
                        zerozeroBtn.setBackgroundResource(R.drawable.frame_button);
                        myVib.cancel();
                        break;
                }
                return false;
            }
        });
    }
    /**
     * Runs aCallback after an interstitial step. If mAdTickCount is set and fewer than cMinAdDelay
     * seconds have passed, the callback runs at once: with 5 and a last ad 3000 ms ago, 3000 <
     * 5000 skips the ad. Otherwise the ad manager from the application receives a callback that
     * calls onAdDone when the manager invokes onAction. With no manager, the callback runs
     * directly.
     */
    private void showMyAd(final AdClosedInterface aCallback) {
        try {

            if (mAdTickCount != 0) {
                long ldiff = System.currentTimeMillis() - mAdTickCount;
                if (ldiff < cMinAdDelay * 1000) {
                    aCallback.onAdDone();
                    return;
                }
            }
            CalcApplication app = (CalcApplication) getApplication();
            AeriusAdvertisement adManager = app.GetAdsManager(this);
            if (null != adManager) {
                adManager.showLoopInterstitialAd(new AeriusAdvertisement.AeriusCallback() {
                    @Override
                    public void onAction() {
                        if (aCallback != null) {
                            aCallback.onAdDone();
                        }
                    }
                }, null);
            } else {
                if (aCallback != null)
                    aCallback.onAdDone();
            }

        } catch (Exception e)
        {
            // Any exception in the ad step, including one from the cast to CalcApplication, still
            // lets the menu action go ahead.
            if (aCallback != null) {
                aCallback.onAdDone();
            }
        }

    }
    /**
     * Hands the banner view to the application's SetupBanner. onStart calls it, so it runs again
     * each time the screen becomes visible.
     */
    private void TryPrepareBanner()
    {
        CalcApplication app = (CalcApplication) getApplication();
        app.SetupBanner(mAddView,this);
    }
    /**
     * Detects the locale's decimal separator by formatting 5.5 with the default locale: "5.500000"
     * sets point and labels the key ".", while "5,500000" clears point and labels it ",".
     * Repeating this on every start keeps point in line with the locale that String.format uses in
     * sOutput and sOutputInEnter.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String number = String.format("%f",5.5);
        if (number.contains(".")) {
            pointBtn.setText(".");
            point = true;
        } else {
            pointBtn.setText(",");
            point = false;
        }
        TryPrepareBanner();

    }

    /**
     * An orientation different from the one at creation clears isShowAlert, so the onStop after
     * this pause leaves AppHideHandler out.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Check if the orientation is changing.
        if (getResources().getConfiguration().orientation != oldOrientation) {
            isShowAlert = false;
        }
    }


    /**
     * AppHideHandler runs only when the stop was caused neither by a rotation (isShowAlert) nor by
     * opening the engineering screen (isActivity).
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isShowAlert && isActivity) {
            AppHideHandler();
        }
    }

    /**
     * AppHideHandler runs before the default back handling.
     */
    @Override
    public void onBackPressed() {
        AppHideHandler();
        super.onBackPressed();
    }

    /**
     * Resets the current calculation: both displays, total, entry, pending operator, ifResult and
     * first. ifTotal, the grand total and the memory registers are left alone, so cClick clears
     * the grand total itself.
     */
    void empty() {
        swindowText.setText("");
        windowText.setText("0");
        doubleResult = 0;
        sInMemory = "0";
        sInScreen = "0";
        action = ' ';
        ifResult = false;
        first = false;
        setWindowRight();
        setSWindowRight();
    }
    /**
     * Aligns the main display to the bottom right, so numbers grow leftward from the right edge;
     * handlers call it after writing new text.
     */
    void setWindowRight() {
        windowText.setGravity(Gravity.AXIS_PULL_BEFORE);
        windowText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }
    /**
     * Same alignment for the history line.
     */
    void setSWindowRight() {
        swindowText.setGravity(Gravity.AXIS_PULL_BEFORE);
        swindowText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }
    /**
     * Clear entry. With no history there is no total to keep, so it falls back to a full empty().
     * Otherwise only the entry goes to "0" and ifTotal is cleared, so the next operator applies
     * the pending one to 0. "5 + CE +" shows "5 + " again with the total intact, and with ÷
     * pending the next operator is refused by the zero check.
     */
    public void ceClick(View v) {
        String swText = swindowText.getText().toString();
        if (swText.equals("")) {
            empty();
        } else {
            sInMemory = "0";
            sInScreen = "0";
            ifTotal = false;
            windowText.setText(sInScreen);
        }
        setWindowRight();
    }
    /**
     * Full clear: empty() plus the grand total, which empty() keeps. The memory registers survive.
     */
    public void cClick(View v) {
        empty();
        gtString = "";
        gtDouble = 0;
    }
    /**
     * Deletes the last typed character. Right after an operator or a result the entry is first
     * reset to "0", and the early return on "0" then keeps it there, so back does not cut into a
     * total or result.
     */
    public void backClick(View v) {
        if (first) {
            delDel();
        }
        if (ifResult) {
            empty();
            ifResult = false;
        }
        if (sInMemory.equals("0")) return;
        // Cutting one character can leave just a sign or nothing, and the checks below turn those
        // into "0". "-5" becomes "-" and then "0", "7" becomes "" and then "0", while "12." simply
        // becomes "12".
        sInMemory = sInMemory.substring(0, sInMemory.length() - 1);
        if (sInMemory.equals("-")) sInMemory = "0";
        if (sInMemory.equals("-0,")) sInMemory = "0";
        if (sInMemory.equals("-0")) sInMemory = "0";
        if (sInMemory.equals("")) sInMemory = "0";
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
    }
    /**
     * Toggles a leading minus on the entry. A zero entry, "0." and "0.00" included, is left as it
     * is, so this key does not produce "-0". The entry passes through sOutputInEnter, which clears
     * ifTotal: pressed right after "5 +", it negates the shown total as a new entry, and = gives 5
     * + (-5) = 0.
     */
    public void pmClick(View v) {
        double x = Double.valueOf(sInMemory);
        if (x == 0) return;
        if (sInMemory.contains("-")) {
            sInMemory = sInMemory.substring(1, sInMemory.length());
        } else {
            sInMemory = "-" + sInMemory;
        }
        sOutputInEnter();
        windowText.setText(sInScreen);
    }
    /**
     * Appends two zeros. On an empty entry addText drops them, so "00" cannot start a number.
     */
    public void zerozeroClick(View v) {
        addText(sInMemory,"00");
    }
    /**
     * Each digit key passes the current entry and its digit to addText, which does the resets, the
     * zero handling and the display update.
     */
    public void zeroClick(View v) {
        addText(sInMemory,"0");
    }
    public void oneClick(View v) {
        addText(sInMemory,"1");
    }
    public void twoClick(View v) {
        addText(sInMemory,"2");
    }
    public void threeClick(View v) {
        addText(sInMemory,"3");
    }
    public void fourClick(View v) {
        addText(sInMemory,"4");
    }
    public void fiveClick(View v) {
        addText(sInMemory,"5");
    }
    public void sixClick(View v) {
        addText(sInMemory,"6");
    }
    public void sevenClick(View v) {
        addText(sInMemory,"7");
    }
    public void eightClick(View v) {
        addText(sInMemory,"8");
    }
    public void nineClick(View v) {
        addText(sInMemory,"9");
    }
    /**
     * Adds a decimal point to the entry. It does nothing right after an operator or a result, so
     * there a digit has to be typed first to start the new entry; a second point is refused.
     */
    public void pointClick(View v) {
        if (first) return;
        if (ifResult) return;
        if (sInMemory.contains(".")) return;
        // The entry keeps '.' whatever the locale; sOutputInEnter shows it as ',' when point is
        // false.
        sInMemory = sInMemory + ".";
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
    }
    /**
     * Opens the app menu anchored on the key; primaryBtn has no feedback listener, so the 30 ms
     * vibration happens here. The privacy item opens the policy address from string resources with
     * ACTION_VIEW, and copy and the engineering screen both wait for showMyAd's callback. Every
     * item, known or not, reports the click as handled.
     */
    public void primaryClick(View v) {
        Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        myVib.vibrate(30);
        PopupMenu popupMenu = new PopupMenu(getApplicationContext(), v);
        popupMenu.inflate(R.menu.menu);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.privacy:
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getString( R.string.url_privacy_policy)));
                        startActivity(browserIntent);
                    return true;
                    case R.id.copy:
                        showMyAd(new AdClosedInterface() {
                            @Override
                            public void onAdDone() {
                                Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                myVib.vibrate(30);
                                // Copies the main display's text, grouping separators included,
                                // rather than the raw entry; the clip label is empty.
                                ClipboardManager clipboard = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("", windowText.getText().toString());
                                clipboard.setPrimaryClip(clip);
                            }
                        });

                    return true;
                    case R.id.enginerring:
                        showMyAd(new AdClosedInterface() {
                            @Override
                            public void onAdDone() {
                                // Cleared before leaving, so that this screen's onStop skips
                                // AppHideHandler.
                                isActivity = false;
                                Intent intent = new Intent(Financial.this, Enginerring.class);
                                // pass the last ad time on to the next screen
                                Bundle b = new Bundle();
                                b.putLong("lastadtick",mAdTickCount);
                                intent.putExtras(b);
                                startActivity(intent);
                            }
                        });
                    return true;
                }
                return true;
            }
        });
    }
    /**
     * Steps the decimal mode F → 4 → 3 → 2 → 0 → F by rewriting fBtn's label, the only place the
     * mode is kept. Nothing on screen is reformatted: the new mode applies the next time sOutput
     * rounds a value, as on an operator, =, √, x², %, MU, GT or a memory recall.
     */
    public void fClick(View v) {
        String s = "";
        if (fBtn.getText().toString().equals("F")) s = "4";
        else
        if (fBtn.getText().toString().equals("4")) s = "3";
        else
            if (fBtn.getText().toString().equals("3")) s = "2";
        else
            if (fBtn.getText().toString().equals("2")) s = "0";
        else
            if (fBtn.getText().toString().equals("0")) s = "F";
        fBtn.setText(s);
    }
    /**
     * Trims a fixed-point string that uses ',' as its decimal separator: trailing zeros go, then a
     * bare trailing ',', and "-0" becomes "0". So "12,500" gives "12,5", "3,000" gives "3" and
     * "1.000,000" gives "1.000". Precondition: s holds a ',' with a digit before it; on a whole
     * number such as "100" the loop would strip real digits and give "1".
     */
    String delCommaZero(String s) {
        int j, len = s.length();
        // The walk from the end stops at the first non-zero character, so inner zeros stay:
        // "10,050" gives "10,05".
        for (int i = len; i > 0; i--) {
            j = i -1;
            char c = s.charAt(j);
            if (c != '0') break;
            s = s.substring(0, j);
        }
        len = s.length() -1;
        char c = s.charAt(len);
        if (c == ',') s = s.substring(0, len);
        if (s.equals("-0")) s = "0";
        return s;
    }
    /**
     * Same as delCommaZero for "." decimals: "12.500" gives "12.5", "3.000" gives "3", "-0.0"
     * gives "0". The same precondition applies. Double.toString's exponent form ("1.0E10") comes
     * back as it is, since sOutput formats it next.
     */
    String delPointZero(String s) {
        if (s.contains("E")) return s;
        int j, len = s.length();
        for (int i = len; i > 0; i--) {
            j = i -1;
            char c = s.charAt(j);
            if (c != '0') break;
            s = s.substring(0, j);
        }
        len = s.length() -1;
        char c = s.charAt(len);
        if (c == '.') s = s.substring(0, len);
        if (s.equals("-0")) s = "0";
        return s;
    }
    /**
     * Shows the total s1 after an operator key (sAction "+", "-", "*" or "/") or after = (sAction
     * "="), with s2 holding the current history.
     */
    void sSS(String s1, String s2, String sAction) {
        // Read before windowText is overwritten below, because the "=" case appends this displayed
        // entry to the history.
        String sOutputInScreen = windowText.getText().toString();
        sInMemory = s1;
        // Rounds the total to the decimal mode. sInMemory and sInScreen now hold the total, which
        // counts as the entry until a digit replaces it.
        sOutput();
        // For an operator the history is rebuilt from the rounded total and a symbol, e.g. "8 + ",
        // "8 × " or "8 : " in mode F, dropping earlier steps. For = the old history gains the
        // entry, in parentheses when negative, so "5 + " with "-2" gives "5 + (-2) =".
        switch (sAction) {
            case "+":
                s2 = sInScreen + " + ";
                break;
            case "-":
                s2 = sInScreen + " - ";
                break;
            case "*":
                s2 = sInScreen + " \u00D7 ";
                break;
            case "/":
                s2 = sInScreen + " : ";
                break;
            case "=":
                if (sOutputInScreen.contains("-")) s2 = s2 + "(" + sOutputInScreen + ") =";
                else s2 = s2 + sOutputInScreen + " =";
                break;
        }
        windowText.setText(sInScreen);
        swindowText.setText(s2);
        setWindowRight();
        setSWindowRight();
        // A digit now starts a fresh entry through delDel, and an operator pressed next only swaps
        // the pending one (see doResult).
        first = true;
        ifTotal = true;
    }
    /**
     * Starts a new entry once an operator has shown the total: the entry returns to "0" and first
     * and ifTotal are cleared, while doubleResult and action are kept.
     */
    void delDel() {
        first = false;
        ifTotal = false;
        sInMemory = "0";
        sInScreen = "0";
        windowText.setText(sInScreen);
        if (action == '=') {
            swindowText.setText("");
            setSWindowRight();
        }
        setWindowRight();
    }
    /**
     * Appends the digit string d to the entry s. Right after an operator the entry is reset
     * through delDel with the total kept; right after a result empty() resets everything, so "5 +
     * 3 =" and then 7 starts a new calculation with entry "7". A zero key on an empty entry is
     * dropped, and an entry of "0" is replaced rather than extended, so typing 0, 0, 5 gives "5".
     */
    void addText(String s, String d) {
        if (first) {
            delDel();
            // s still holds the entry the caller passed in, so it is read again after the reset.
            s = sInMemory;
        }
        if (ifResult) {
            empty();
            s = sInMemory;
            ifResult = false;
        }
        if ((d.equals("0")) && (s.equals("0"))) return;
        if ((d.equals("00")) && (s.equals("0"))) return;
        if (!s.equals("0")) sInMemory = s + d;
        else sInMemory = d;
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
    }
    /**
     * Applies the pending operator act to doubleResult, with num as the right operand. It returns
     * the new total through Double.toString (e.g. "7.0"), which sSS then reformats. The callers
     * refuse a zero divisor before this point. While ifTotal is set the total is returned as it
     * is, so 5 + then × keeps 5.
     */
    String doResult(String num, char act) {
        if (ifTotal) return Double.toString(doubleResult);
        // Callers pass the dot-based entry, so this replace only matters if a ',' decimal reaches
        // it.
        num = num.replace(",", ".");
        switch (act) {
            case '+':
                doubleResult += Double.valueOf(num);
                break;
            case '-':
                doubleResult -= Double.valueOf(num);
                break;
            case '*':
                doubleResult *= Double.valueOf(num);
                break;
            case '/':
                doubleResult /= Double.valueOf(num);
                break;
        }
        return Double.toString(doubleResult);
    }
    /**
     * Rounds sInMemory to the decimal mode in fBtn's label and writes both forms: sInMemory
     * through "%.nf" without grouping, sInScreen through "%,.nf" with grouping. Mode 2 turns
     * 1234.5 into "1234.50" and "1,234.50" where the locale uses '.', and mode 0 turns 7.6 into
     * "8". An infinite value formats as "Infinity" or "-Infinity" in any mode, which
     * infinityOutput checks for.
     */
    void sOutput() {
        String s = fBtn.getText().toString();
        double x = Double.valueOf(sInMemory);
        switch (s) {
            case "4":
                sInMemory = String.format("%.4f", x);
                sInScreen = String.format("%,.4f", x);
                break;
            case "3":
                sInMemory = String.format("%.3f", x);
                sInScreen = String.format("%,.3f", x);
                break;
            case "2":
                sInMemory = String.format("%.2f", x);
                sInScreen = String.format("%,.2f", x);
                break;
            case "F":
                sInMemory = String.format("%.9f", x);
                sInScreen = String.format("%,.9f", x);
                // Mode F keeps up to nine decimals and trims trailing zeros with the trimmer for
                // the locale's separator. So 2.5 becomes "2.5" instead of "2.500000000", while 1 ÷
                // 3 shows "0.333333333".
                if (point) sInScreen = delPointZero(sInScreen);
                else sInScreen = delCommaZero(sInScreen);
                if (point) sInMemory = delPointZero(sInMemory);
                else sInMemory = delCommaZero(sInMemory);
                break;
            case "0":
                sInMemory = String.format("%.0f", x);
                sInScreen = String.format("%,.0f", x);
                break;
        }
        // String.format follows the default locale, so a ',' locale produces "1234,50" here.
        // sInMemory has no grouping, so its only ',' is the decimal one, and turning it into '.'
        // keeps the entry parseable by Double.valueOf.
        if (sInMemory.contains(",")) {
            sInMemory = sInMemory.replace(",", ".");
        }
    }
    /**
     * Rebuilds sInScreen from a typed entry without rounding, so partial input such as "12." or
     * "0.50" is shown as typed. Clearing ifTotal marks the entry as no longer being the total.
     */
    void sOutputInEnter() {
        ifTotal = false;
        String s1 = "";
        // s1 runs from the digit before the '.' to the end; the grouped whole part then loses its
        // last character and gets s1 in its place. "1234.5" gives "1,234" and "4.5", joined as
        // "1,234.5", and "12." gives "1" plus "2.", which keeps the trailing point. With point
        // false, s1 becomes "4,5", giving e.g. "1.234,5" where the locale groups with '.'.
        if (sInMemory.contains(".")) s1 = sInMemory.substring(sInMemory.indexOf(".") - 1, sInMemory.length());
        double x = Double.valueOf(sInMemory);
        // the whole part is cut toward zero so its last digit matches the typed one
        sInScreen = String.format("%,.0f", x < 0 ? Math.ceil(x) : Math.floor(x));
        if (!s1.equals("")) {
            if (!point) {
                s1 = s1.replace(".", ",");
            }
            sInScreen = sInScreen.substring(0, sInScreen.length() - 1);
            sInScreen = sInScreen + s1;
        }
    }
    /**
     * Handles =. It does nothing after a result or with an empty history. The pending operator is
     * applied here directly, not through doResult, so ifTotal is not consulted: after "5 +" the
     * entry still holds 5, and = gives 5 + 5 = 10. A zero entry with ÷ pending is refused with a
     * toast before anything changes.
     */
    public void idBtn(View v) {
        if (ifResult) return;
        String s = swindowText.getText().toString();
        if (s.equals("")) return;
        String s1 = "";
        // The entry is trimmed only when it has a '.', since delPointZero needs a decimal point.
        // The trim lets the zero check match "0.00" as well as "0".
        if (sInMemory.contains(".")) s1 = delPointZero(sInMemory);
        if (s1.equals("")) s1 = sInMemory;
        if ((s1.equals("0")) && (action == '/')) {
            Toast.makeText(getApplicationContext(), R.string.zero,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        switch (action) {
            case '+':
                doubleResult += Double.valueOf(s1);
                break;
            case '-':
                doubleResult -= Double.valueOf(s1);
                break;
            case '*':
                doubleResult *= Double.valueOf(s1);
                break;
            case '/':
                doubleResult /= Double.valueOf(s1);
                break;
        }
        // sSS shows the rounded result and completes the history. ifResult then takes over from
        // first, so the next digit clears everything, while an operator continues from this
        // result.
        sSS(Double.toString(doubleResult),s,"=");
        first = false;
        ifResult = true;
        action = ' ';
        // A result that overflowed stays out of the grand total. Any other result is appended to
        // gtString in screen form, in parentheses when negative, and its rounded entry value is
        // added to gtDouble.
        if (!sInMemory.contains("Infinity")) {
            if (gtString.equals("")) {
                gtString = sInScreen;
                gtDouble = Double.valueOf(sInMemory);
            }
            else
                if (sInScreen.contains("-")) {
                    gtString = gtString + " + (" + sInScreen + ")";
                    gtDouble = gtDouble + Double.valueOf(sInMemory);
                }
                else {
                    gtString = gtString + " + " + sInScreen;
                    gtDouble = gtDouble + Double.valueOf(sInMemory);
                }
        }
        infinityOutput();
    }
    /**
     * The + key folds the entry into the total and makes + the pending operator. A zero entry with
     * ÷ pending is refused before any state changes. After a result the old history is ignored, so
     * the chain continues from the result alone: "5 + 3 =" then + shows "8 + ". With a pending
     * operator, doResult applies it, or keeps the total if an operator was just pressed; with
     * none, an empty history makes the entry the starting total.
     */
    public void addClick(View v) {
        String swText = swindowText.getText().toString();
        String s3 = "";
        if (sInMemory.contains(".")) s3 = delPointZero(sInMemory);
        if (s3.equals("")) s3 = sInMemory;
        if ((s3.equals("0")) && (action == '/')) {
            Toast.makeText(getApplicationContext(), R.string.zero,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (ifResult) {
            ifResult = false;
            swText = "";
        }
        if (action != ' ') {
            s3 = doResult(s3,action);
        }
        else {
            if (swText.equals("")) doubleResult = Double.valueOf(s3);
            else {
                // With no pending operator but a history present, the entry is combined with the
                // total by this key's own operation.
                doubleResult += Double.valueOf(s3);
                s3 = Double.toString(doubleResult);
            }
        }
        sSS(s3,swText,"+");
        action = '+';
        infinityOutput();
    }
    /**
     * Same flow and checks as addClick, with − as the new pending operator; only the fallback
     * below subtracts directly.
     */
    public void subClick(View v) {
        String swText = swindowText.getText().toString();
        String s3 = "";
        if (sInMemory.contains(".")) s3 = delPointZero(sInMemory);
        if (s3.equals("")) s3 = sInMemory;
        if ((s3.equals("0")) && (action == '/')) {
            Toast.makeText(getApplicationContext(), R.string.zero,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (ifResult) {
            ifResult = false;
            swText = "";
        }
        if (action != ' ') {
            s3 = doResult(s3,action);
        }
        else {
            if (swText.equals("")) doubleResult = Double.valueOf(s3);
            else {
                doubleResult -= Double.valueOf(s3);
                s3 = Double.toString(doubleResult);
            }
        }
        sSS(s3,swText,"-");
        action = '-';
        infinityOutput();
    }
    /**
     * Same flow as addClick, with × as the new pending operator and "×" in the history.
     */
    public void mulClick(View v) {
        String swText = swindowText.getText().toString();
        String s3 = "";
        if (sInMemory.contains(".")) s3 = delPointZero(sInMemory);
        if (s3.equals("")) s3 = sInMemory;
        if ((s3.equals("0")) && (action == '/')) {
            Toast.makeText(getApplicationContext(), R.string.zero,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (ifResult) {
            ifResult = false;
            swText = "";
        }
        if (action != ' ') {
            s3 = doResult(s3,action);
        }
        else {
            if (swText.equals("")) doubleResult = Double.valueOf(s3);
            else {
                doubleResult *= Double.valueOf(s3);
                s3 = Double.toString(doubleResult);
            }
        }
        sSS(s3,swText,"*");
        action = '*';
        infinityOutput();
    }
    /**
     * Same flow as addClick, with ÷ as the new pending operator and ":" in the history.
     */
    public void divClick(View v) {
        String swText = swindowText.getText().toString();
        String s3 = "";
        if (sInMemory.contains(".")) s3 = delPointZero(sInMemory);
        if (s3.equals("")) s3 = sInMemory;
        // This check guards the ÷ already pending, not the one being pressed: "8 ÷ 0 ÷" is
        // refused, while "0 ÷" starts a chain with 0 as its total.
        if ((s3.equals("0")) && (action == '/')) {
            Toast.makeText(getApplicationContext(), R.string.zero,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (ifResult) {
            ifResult = false;
            swText = "";
        }
        if (action != ' ') {
            s3 = doResult(s3,action);
        }
        else {
            if (swText.equals("")) doubleResult = Double.valueOf(s3);
            else {
                doubleResult /= Double.valueOf(s3);
                s3 = Double.toString(doubleResult);
            }
        }
        sSS(s3,swText,"/");
        action = '/';
        infinityOutput();
    }
    /**
     * When sOutput has left an infinite value in the entry, the calculation is reset and a toast
     * names the sign; the grand total and the memory registers are kept. Operators, =, x², %, MU
     * and GT call it as their last step.
     */
    void infinityOutput() {
        if (sInMemory.contains("Infinity")) {
            // the sign is read before delDel and empty set sInMemory to "0"
            int message = sInMemory.contains("-Infinity") ? R.string.infinityM : R.string.infinityP;
            if (first) delDel();
            empty();
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Replaces the entry with its square root and leaves the total, pending operator and history
     * alone, so "9 + 16 √ =" gives 9 + 4 = 13. A negative entry is refused with a toast. The root
     * is rounded to the decimal mode, and later arithmetic uses that rounded value: in mode 2, √2
     * becomes 1.41.
     */
    public void sqrt2Click(View v) {
        Double sqrt;
        if (Double.valueOf(sInMemory) < 0) {
            Toast.makeText(getApplicationContext(), R.string.negative,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        sqrt = Math.sqrt(Double.valueOf(sInMemory));
        sInMemory = Double.toString(sqrt);
        sInMemory = delPointZero(sInMemory);
        sOutput();
        // Clearing ifTotal here matters when √ follows an operator directly: the root of the shown
        // total becomes a new entry, so "16 + √ +" shows "20 + ".
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
    }
    /**
     * Squares the entry through the same steps as sqrt2Click. No sign check is needed, but a
     * square beyond the double range becomes Infinity, which infinityOutput then turns into a
     * reset.
     */
    public void sqr2Click(View v) {
        Double sqr;
        sqr = Math.pow(Double.valueOf(sInMemory),2);
        sInMemory = Double.toString(sqr);
        sInMemory = delPointZero(sInMemory);
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }
    /**
     * Replaces the entry with that percentage of the running total, total × entry / 100. It needs
     * a history and refuses a negative entry. The pending operator stays, so "200 + 15 %" shows 30
     * and = gives 230, while "200 × 15 %" followed by = gives 6000.
     */
    public void perClick(View v) {
        String swText = swindowText.getText().toString();
        if (swText.equals("")) return;
        String s3 = "";
        if (sInMemory.contains(".")) s3 = delPointZero(sInMemory);
        if (s3.equals("")) s3 = sInMemory;
        if (Double.valueOf(s3) < 0) {
            Toast.makeText(getApplicationContext(), R.string.negative,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        double x = Double.valueOf(s3);
        x = (doubleResult * x) / 100;
        sInMemory = Double.toString(x);
        sInMemory = delPointZero(sInMemory);
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }
    /**
     * Mark-up key: it computes from the total and the entry according to the operator symbol found
     * in the history, then ends the calculation like =. It does nothing after a result or with no
     * history. A negative total or entry is refused, and so are an entry of 0 with + or − and an
     * entry of 100 with × or ÷, both with the zero toast.
     */
    public void muClick(View v) {
        if (ifResult) return;
        double x;
        String swText = swindowText.getText().toString();
        String s4 = "";
        if (sInMemory.contains(".")) s4 = delPointZero(sInMemory);
        if (s4.equals("")) s4 = sInMemory;
        if (swText.equals("")) return;
        if (doubleResult < 0) {
            Toast.makeText(getApplicationContext(), R.string.negative,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (s4.contains("-")) {
            Toast.makeText(getApplicationContext(), R.string.negative,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if ((s4.equals("0")) && ((swText.contains("+")) || (swText.contains("-")))) {
            Toast.makeText(getApplicationContext(), R.string.zero,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if ((s4.equals("100")) && ((swText.contains("\u00D7")) || (swText.contains(":")))) {
            Toast.makeText(getApplicationContext(), R.string.zero,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The symbols are tested in the order +, −, ×, ':'. With +, (total + m) × 100 / m: 50 + 25
        // gives 300. With −, (total − m) × 100 / m: 120 − 100 gives 20. With ×, total × (1 + m /
        // 100): 200 × 10 gives 220. With ':', total / (1 − m / 100): 80 ÷ 20 gives 100. Any other
        // history gives 0.
        if (swText.contains("+")) {
            x = (doubleResult + Double.valueOf(s4)) * 100;
            x = x / Double.valueOf(s4);
        }
        else {
            if (swText.contains("-")) {
                x = (doubleResult - Double.valueOf(s4)) * 100;
                x = x / Double.valueOf(s4);
            }
            else {
                if (swText.contains("\u00D7")) {
                    x = ((Double.valueOf(s4) / 100) + 1) * doubleResult;
                }
                else {
                    if (swText.contains(":")) {
                        x = doubleResult / (1 - Double.valueOf(s4) / 100);
                    }
                    else {
                        x = 0;
                    }
                }
            }
        }
        // The raw entry is kept before sInMemory is overwritten, for a history such as "120 - 100
        // (MU) =".
        String sEntered = sInMemory;
        sInMemory = Double.toString(x);
        sInMemory = delPointZero(sInMemory);
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        swindowText.setText(swText + sEntered + " (MU) =");
        setWindowRight();
        setSWindowRight();
        // As after =, the next digit starts over and an operator continues from this result. The
        // result joins the grand total unless it overflowed.
        first = false;
        ifResult = true;
        action = ' ';
        if (!sInMemory.contains("Infinity")) {
            if (gtString.equals("")) {
                gtString = sInScreen;
                gtDouble = Double.valueOf(sInMemory);
            }
            else
                if (sInScreen.contains("-")) {
                    gtString = gtString + " + (" + sInScreen + ")";
                    gtDouble = gtDouble + Double.valueOf(sInMemory);
                }
                else {
                    gtString = gtString + " + " + sInScreen;
                    gtDouble = gtDouble + Double.valueOf(sInMemory);
                }
        }
        infinityOutput();
    }
    /**
     * Shows the grand total as a result. empty() clears the current calculation but not gtString
     * or gtDouble, the sum is rounded to the decimal mode, and the history lists the collected
     * results, e.g. "8 + (-3) =". The next digit starts over, and an operator continues from the
     * grand total, which stays until cClick.
     */
    public void gtClick(View v) {
        if (gtString.equals("")) return;
        empty();
        sInMemory = Double.toString(gtDouble);
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        swindowText.setText(gtString + " =");
        setWindowRight();
        setSWindowRight();
        first = false;
        ifResult = true;
        infinityOutput();
    }
    /**
     * Fills the first register with the entry. sInMemory is dot-based, so Double.valueOf parses it
     * in any locale.
     */
    void memorySave() {
        memoryNumber = Double.valueOf(sInMemory);
        firstMemory = false;
    }
    /**
     * Empties the first register; MR does nothing until M+ or M- stores a value again.
     */
    public void mcClick(View v) {
        memoryNumber = 0;
        firstMemory = true;
    }
    /**
     * Recalls the first register as the entry, rounded to the decimal mode by the same steps as
     * sqrt2Click; an empty register leaves the entry alone. first is not touched. Recalled right
     * after an operator, the value replaces the shown total as the operand, but a digit typed next
     * starts a fresh entry. With first and ifResult both off, digits append to it, so recalling 12
     * and typing 3 gives 123.
     */
    public void mrClick(View v) {
        if (!firstMemory) {
            sInMemory = Double.toString(memoryNumber);
            sInMemory = delPointZero(sInMemory);
            sOutput();
            sOutputInEnter();
            windowText.setText(sInScreen);
            setWindowRight();
        }
    }
    /**
     * Adds the current entry, which may be a shown total or result, to the first register, or
     * fills an empty register through memorySave. The display and the calculation do not change.
     */
    public void mpClick(View v) {
        if (firstMemory) memorySave();
        else {
            memoryNumber = memoryNumber + Double.valueOf(sInMemory);
            }
    }
    /**
     * Subtracts the current entry from the first register once it holds a value; an empty register
     * goes through memorySave instead.
     */
    public void mmClick(View v) {
        if (firstMemory) memorySave();
        else {
            memoryNumber = memoryNumber - Double.valueOf(sInMemory);
            }
    }
    /**
     * The second register's handlers mirror memorySave, mcClick, mrClick, mpClick and mmClick,
     * using memory2Number and secondMemory.
     */
    void memory2Save() {
        memory2Number = Double.valueOf(sInMemory);
        secondMemory = false;
    }
    public void m2cClick(View v) {
        memory2Number = 0;
        secondMemory = true;
    }
    /**
     * Recall as in mrClick, from the second register.
     */
    public void m2rClick(View v) {
        if (!secondMemory) {
            sInMemory = Double.toString(memory2Number);
            sInMemory = delPointZero(sInMemory);
            sOutput();
            sOutputInEnter();
            windowText.setText(sInScreen);
            setWindowRight();
        }
    }
    public void m2pClick(View v) {
        if (secondMemory) memory2Save();
        else {
            memory2Number = memory2Number + Double.valueOf(sInMemory);
            }
    }
    public void m2mClick(View v) {
        if (secondMemory) memory2Save();
        else {
            memory2Number = memory2Number - Double.valueOf(sInMemory);
            }
    }
    public void AppHideHandler() {

    }


}
