/*
 * Runs an Android scientific calculator screen. Digit, point, sign and backspace keys build the
 * current entry as text. Binary operator keys fold that entry into a running double total, and
 * function keys replace the entry with a computed value. The entry in sInMemory always uses '.',
 * and the main display is rebuilt from it by sOutputInEnter while typing or by sOutput after a
 * computation, using the separator that onStart detects from the locale. The pending action,
 * doubleResult and the flags first, ifResult and ifTotal record where the user is in a
 * calculation, and they decide whether the next key continues, replaces or restarts the entry.
 * Interstitials are requested on every fourth press of = and before the menu's switch and copy
 * actions, and a last-ad timestamp passed between screens throttles them.
 */
package com.elteto.calccalc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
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

import java.math.BigInteger;

public class Enginerring extends AppCompatActivity {

    // iklan
    private AdView mAddView;
    /**
     * Callback that showMyAd runs once the ad step is over: after the ads manager's callback, or
     * at once when the ad is skipped by the delay rule, no manager exists, or an exception occurs.
     * Callers put the action the user asked for in onAdDone.
     */
    interface AdClosedInterface {
        void onAdDone();
    }

    private static int cAdAbortLoadIfUserWaits = 2;
    private static int cAdRetryTime = 5;
    /**
     * Minimum gap in seconds between interstitials; showMyAd multiplies it by 1000 to compare it
     * with millisecond timestamps.
     */
    int cMinAdDelay = 5;
    /**
     * Millisecond timestamp of the last ad, read from the "lastadtick" intent extra; it stays 0
     * when none was passed, and 0 disables the delay check in showMyAd. primaryEClick hands it on
     * to the next screen.
     */
    private long mAdTickCount = 0;
    private long mAdRetryTick = 0;
    /**
     * Cleared in onPause when the orientation differs from oldOrientation, so the following onStop
     * skips AppHideHandler.
     */
    protected boolean isShowAlert = true;
    /**
     * Set false just before the Financial screen is started, which also keeps onStop from calling
     * AppHideHandler.
     */
    protected boolean isActivity = true;
    // fin iklan

    private int oldOrientation;

    /**
     * Value of the memory register used by the M keys; it only counts while firstMemory is false.
     */
    double memoryNumber;
    /**
     * True while the memory register is empty. MR does nothing then, and the first M+, M- or MS
     * stores the entry instead of adding or subtracting it.
     */
    boolean firstMemory;
    /**
     * Current entry as plain text with '.' as separator and no grouping, for example "-1234.5" or,
     * while typing, "12.". Double.valueOf parses it throughout, and sOutput and sOutputInEnter
     * derive the display text from it.
     */
    String sInMemory;
    /**
     * Display form of the entry with locale grouping and separator, for example "1,234.5" in a '.'
     * locale. It is only written to windowText, and no calculation parses it back.
     */
    String sInScreen;
    /**
     * Pending binary operator: '+', '-', '*', '/', '^', or ' ' when none is pending. The next
     * operator or = key applies it to doubleResult, with the entry as the right operand.
     */
    char action;
    /**
     * Running total of the chain. Operator keys update it through doResult or through their own
     * fallback branch, and = folds the last entry into it.
     */
    double doubleResult;
    /**
     * True after = until a key consumes it. Digits and backspace start over through empty.
     * Operator keys reuse the result as the first operand and drop the old history. Point and =
     * are refused while it is set.
     */
    boolean ifResult;
    /**
     * Set by sSS after an operator key, while windowText still shows the total; the next digit or
     * backspace first calls delDel to start a new entry at 0. idEBtn clears it again after =.
     */
    boolean first;
    /**
     * True while the entry is still the total that the last operator key showed, so the next
     * operator key replaces the pending one instead of applying it to that total.
     */
    boolean ifTotal;

    /**
     * Main display line, showing the entry or a total.
     */
    TextView windowText;
    /**
     * History line, showing the expression so far, such as "8 × " or "5 + 3 ="; an empty history
     * tells several handlers that no calculation is in progress.
     */
    TextView swindowText;

    /**
     * Menu key; it is the only key looked up in onCreate that gets no touch listener.
     */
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

    Button sqr2Btn;
    Button facBtn;
    Button oxBtn;
    Button sqrBtn;

    Button exBtn;
    Button modBtn;
    Button sqrt2Btn;
    Button perBtn;

    Button piBtn;
    Button lnBtn;
    Button logBtn;
    Button eBtn;

    Button sinBtn;
    Button cosBtn;
    Button tanBtn;
    Button cotBtn;

    Button asinBtn;
    Button acosBtn;
    Button atanBtn;
    Button acotBtn;

    /**
     * True when the default locale writes a decimal point and false when it writes a comma.
     * onStart sets it, and it picks both the stripping helper and the display separator.
     */
    boolean point;

    /**
     * Count of = key presses since the last interstitial request; it is reset when it reaches 4.
     */
    int intAdCheck=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enginerring);

        // The previous screen may pass the time of its last ad, so the delay rule in showMyAd
        // carries across screens.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAdTickCount = extras.getLong("lastadtick", mAdTickCount);
        }
        mAddView = findViewById(R.id.adView);
        // Orientation at creation; onPause compares the current one against it to detect a
        // rotation.
        oldOrientation = this.getResources().getConfiguration().orientation;

        windowText = findViewById(R.id.windowText);
        swindowText = findViewById(R.id.swindowText);

        // The memory register starts empty; empty() at the end of onCreate resets the rest of the
        // calculator state.
        memoryNumber=0;
        firstMemory=true;

        // Both lines scroll sideways instead of wrapping, so a long number stays on one line and
        // can be dragged into view.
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

        // Each key gets its own touch listener. On press it swaps to a highlight background and
        // vibrates; on release it restores the resting background. The memory keys rest on
        // frame_mbutton.
        mcBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The vibrator service is fetched on every touch event. vibrate(30) buzzes for 30
                // milliseconds, and cancel on release stops any remainder.
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mcBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        mcBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        vibrator.cancel();
                        break;
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and the key's click still fires.
                return false;
            }
        });
        mrBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mrBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        mrBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        mpBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mpBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        mpBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        mmBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mmBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        mmBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        msBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        msBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        msBtn.setBackgroundResource(R.drawable.frame_mbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });


        // Digit keys highlight with frame_button and rest on frame_nbutton.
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

        zeroBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        zeroBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        zeroBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        oneBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oneBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        oneBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        twoBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        twoBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        twoBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        threeBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        threeBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        threeBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        fourBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fourBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        fourBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        fiveBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fiveBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        fiveBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        sixBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sixBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        sixBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        sevenBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sevenBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        sevenBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        eightBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        eightBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        eightBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        nineBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        nineBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        nineBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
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

        // Entry and operator keys use the opposite scheme: frame_prbutton while pressed,
        // frame_button when released.
        ceBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ceBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        ceBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        backBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        backBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        divBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        divBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        divBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        mulBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mulBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        mulBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        subBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        subBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        subBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        addBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        addBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        addBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        pmBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pmBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        pmBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        pointBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pointBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        pointBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });


        cBtn = findViewById(R.id.cBtn);
        idBtn = findViewById(R.id.idBtn);

        // C and = show frame_nbutton while pressed and rest on frame_prbutton.
        cBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        cBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.cancel();
                        break;
                }
                return false;
            }
        });
        idBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // every fourth press of "=" shows an interstitial
                        intAdCheck++;
                        Log.d("MyNewCheck", String.valueOf(intAdCheck));
                        // The count is taken on touch down, so it rises even if the finger slides
                        // off and no click follows. On the fourth press the counter restarts and
                        // showMyAd runs with no follow-up action.
                        if (intAdCheck==4) {
                            intAdCheck=0;
                            showMyAd(null);
                        }
                        idBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        idBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });

        sqr2Btn = findViewById(R.id.sqr2Btn);
        facBtn = findViewById(R.id.facBtn);
        oxBtn = findViewById(R.id.oxBtn);
        sqrBtn = findViewById(R.id.sqrBtn);

        // sqr2Btn, facBtn, oxBtn and sqrBtn highlight with frame_button and rest on frame_nbutton.
        sqr2Btn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sqr2Btn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        sqr2Btn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        facBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        facBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        facBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        oxBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oxBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        oxBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        sqrBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sqrBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        sqrBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });


        exBtn = findViewById(R.id.exBtn);
        modBtn = findViewById(R.id.modBtn);
        sqrt2Btn = findViewById(R.id.sqrt2Btn);
        perBtn = findViewById(R.id.perBtn);

        // exBtn, modBtn, sqrt2Btn and perBtn use the same scheme as the keys above.
        exBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        exBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        exBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        modBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        modBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        modBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        sqrt2Btn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sqrt2Btn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        sqrt2Btn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        perBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        perBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        perBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });


        piBtn = findViewById(R.id.piBtn);
        lnBtn = findViewById(R.id.lnBtn);
        logBtn = findViewById(R.id.logBtn);
        eBtn = findViewById(R.id.eBtn);

        // piBtn and eBtn show frame_nbutton while pressed and rest on frame_prbutton. lnBtn rests
        // on frame_button, and logBtn uses the function-key scheme.
        piBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        piBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        piBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        lnBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lnBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        lnBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        logBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        logBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        logBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        eBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        eBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        eBtn.setBackgroundResource(R.drawable.frame_prbutton);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });


        sinBtn = findViewById(R.id.sinBtn);
        cosBtn = findViewById(R.id.cosBtn);
        tanBtn = findViewById(R.id.tanBtn);
        cotBtn = findViewById(R.id.cotBtn);

        // Trigonometric keys show frame_nbutton while pressed and rest on frame_button.
        sinBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sinBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        sinBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        cosBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cosBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        cosBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        tanBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tanBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        tanBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        cotBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cotBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        cotBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });


        asinBtn = findViewById(R.id.asinBtn);
        acosBtn = findViewById(R.id.acosBtn);
        atanBtn = findViewById(R.id.atanBtn);
        acotBtn = findViewById(R.id.acotBtn);

        // The inverse trigonometric keys use the same scheme as the direct ones.
        asinBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        asinBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        asinBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        acosBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        acosBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        acosBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        atanBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        atanBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        atanBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });
        acotBtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        acotBtn.setBackgroundResource(R.drawable.frame_nbutton);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        acotBtn.setBackgroundResource(R.drawable.frame_button);
                        vibrator.cancel();
                        break;
                }

                return false;
            }
        });

        // Sets the displays and calculation state to their starting values. It comes after every
        // view field is assigned, because empty() writes to both text views.
        empty();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The separator is found by formatting 5.5 with the default locale. "5.500000" sets point
        // to true and labels the key "."; "5,500000" sets it to false and labels the key ",". The
        // banner view is then passed to the application's SetupBanner.
        String mask = String.format("%f", 5.5);
        if (mask.contains(".")) {
            pointBtn.setText(".");
            point=true;
        } else {
            pointBtn.setText(",");
            point=false;
        }

        ((CalcApplication) getApplication()).SetupBanner(mAddView, this);
    }

    @Override
    protected void onPause() {
        // A pause that finds the orientation changed clears isShowAlert, so the following onStop
        // skips AppHideHandler.
        super.onPause();
        if (this.getResources().getConfiguration().orientation != oldOrientation) {
            isShowAlert = false;
        }
    }

    /**
     * Runs the interstitial step and then the caller's callback. Within cMinAdDelay seconds of
     * mAdTickCount the ad is skipped and the callback runs at once: a tick 3000 ms ago against the
     * 5000 ms limit is skipped, and a tick of 0 never is. Otherwise the application's ads manager
     * shows a looping interstitial and its callback triggers adCallback; with no manager, the
     * callback runs directly.
     */
    private void showMyAd(final AdClosedInterface adCallback) {
        try {
            if (mAdTickCount != 0 && ((System.currentTimeMillis() - mAdTickCount) < (cMinAdDelay * 1000))) {
                adCallback.onAdDone();
                return;
            }

            final AeriusAdvertisement adManager = ((CalcApplication) getApplication()).GetAdsManager(this);
            if (adManager != null) {
                adManager.showLoopInterstitialAd(new AeriusAdvertisement.AeriusCallback() {
                    @Override
                    public void onAction() {
                        if (adCallback != null) adCallback.onAdDone();
                    }
                }, null);
            } else {
                if (adCallback != null) adCallback.onAdDone();
            }
        } catch (Exception e) {
            // When a callback was given, any exception in the ad step still lets the requested
            // action run.
            if (adCallback != null) adCallback.onAdDone();
        }
    }


    @Override
    protected void onStop() {
        // AppHideHandler runs on stop only when neither a rotation nor the switch to Financial
        // caused the stop.
        super.onStop();
        if(isShowAlert && isActivity) {
            AppHideHandler();
        }
    }

    @Override
    public void onBackPressed() {
        // The hook runs before the default back handling closes the screen.
        AppHideHandler();
        super.onBackPressed();
    }

    public void AppHideHandler() {

    }

    /**
     * Puts the function keys back on their resting look: the seven keys from sqr2Btn to perBtn on
     * frame_button, and the logarithm and trigonometric keys on frame_nbutton.
     */
    void colorButton() {
        sqr2Btn.setBackgroundResource(R.drawable.frame_button);
        facBtn.setBackgroundResource(R.drawable.frame_button);
        sqrt2Btn.setBackgroundResource(R.drawable.frame_button);
        modBtn.setBackgroundResource(R.drawable.frame_button);
        oxBtn.setBackgroundResource(R.drawable.frame_button);
        exBtn.setBackgroundResource(R.drawable.frame_button);
        perBtn.setBackgroundResource(R.drawable.frame_button);
        lnBtn.setBackgroundResource(R.drawable.frame_nbutton);
        logBtn.setBackgroundResource(R.drawable.frame_nbutton);
        sinBtn.setBackgroundResource(R.drawable.frame_nbutton);
        cosBtn.setBackgroundResource(R.drawable.frame_nbutton);
        tanBtn.setBackgroundResource(R.drawable.frame_nbutton);
        cotBtn.setBackgroundResource(R.drawable.frame_nbutton);
        asinBtn.setBackgroundResource(R.drawable.frame_nbutton);
        acosBtn.setBackgroundResource(R.drawable.frame_nbutton);
        atanBtn.setBackgroundResource(R.drawable.frame_nbutton);
        acotBtn.setBackgroundResource(R.drawable.frame_nbutton);
    }

    /**
     * Resets to the starting state: entry and display "0", empty history, total 0, no pending
     * action and no result or total flags set. The memory register, point and ifTotal are left as
     * they are.
     */
    void empty() {
        swindowText.setText("");
        windowText.setText("0");
        doubleResult=0.0;
        sInMemory="0";
        sInScreen="0";
        action=' ';
        ifResult=false;
        first=false;
        setWindowRight();
        setSWindowRight();
    }

    /**
     * Right and bottom alignment for the main display; the last setGravity call is the one that
     * stays in force.
     */
    void setWindowRight() {
        windowText.setGravity(Gravity.AXIS_PULL_BEFORE);
        windowText.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
    }

    void setSWindowRight() {
        swindowText.setGravity(Gravity.AXIS_PULL_BEFORE);
        swindowText.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
    }

    /**
     * Opens the popup menu anchored at the pressed key. The switch item opens the Financial screen
     * and the copy item copies the main display, both after showMyAd's ad step. The privacy item
     * opens a link with no ad, and the item for this screen only consumes the selection.
     */
    public void primaryEClick(View v) {
        Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(30);
        PopupMenu popupMenu= new PopupMenu(getApplicationContext(),v);
        popupMenu.inflate(R.menu.menu);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch(item.getItemId()) {
                    case R.id.simple :
                        showMyAd(new AdClosedInterface() {
                            @Override
                            public void onAdDone() {
                                isActivity=false;
                                // isActivity is cleared first, so the onStop that follows does not
                                // call AppHideHandler. The next screen gets the same last-ad
                                // timestamp under "lastadtick".
                                Intent intent = new Intent(Enginerring.this,Financial.class);
                                Bundle b = new Bundle();
                                b.putLong("lastadtick",mAdTickCount);
                                intent.putExtras(b);
                                startActivity(intent);
                            }
                        });
                        return true;
                    case R.id.copy :
                        showMyAd(new AdClosedInterface() {
                            @Override
                            public void onAdDone() {
                                Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                                vibrator.vibrate(30);
                                // The copied text is windowText as shown, grouping separators
                                // included, for example "1,234.5".
                                ClipboardManager clipboard = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("", windowText.getText().toString());
                                clipboard.setPrimaryClip(clip);
                            }
                        });
                        return true;
                    case R.id.privacy :
                        // The link comes from a string resource and opens in whichever app handles
                        // ACTION_VIEW for it.
                        final String url = getString(R.string.url_privacy_policy);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    case R.id.enginerring :
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Parses the entry into the register and marks the register as filled; every M key that stores
     * a value calls it.
     */
    void memorySave() {
        memoryNumber = Double.valueOf(sInMemory);
        firstMemory=false;
    }

    /**
     * MC empties the register; MR then does nothing until a value is stored again.
     */
    public void mcEClick(View v) {
        memoryNumber=0;
        firstMemory=true;
    }

    /**
     * Recalls the register as the new entry. 12.0 becomes "12.0", delPointZero turns it into "12",
     * sOutput rounds it to 11 decimals, and sOutputInEnter builds the display.
     */
    public void mrEClick(View v) {
        if(!firstMemory) {
            sInMemory = Double.toString(memoryNumber);
            sInMemory = delPointZero(sInMemory);
            sOutput();
            sOutputInEnter();
            windowText.setText(sInScreen);
            setWindowRight();
        }
    }

    /**
     * M+ stores the entry when the register is empty and adds it otherwise, so 5 M+ followed by 3
     * M+ leaves 8.
     */
    public void	mpEClick (View v) {
        if(firstMemory) {
            memorySave();
        } else {
            memoryNumber = memoryNumber + Double.valueOf(sInMemory);
        }
    }


    /**
     * The first M- stores the entry unchanged; later presses subtract it from the register.
     */
    public void	mmEClick(View v) {
        if(firstMemory) {
            memorySave();
        } else {
            memoryNumber = memoryNumber - Double.valueOf(sInMemory);
        }
    }

    /**
     * MS writes only into an empty register; once it is filled, the value stays until MC.
     */
    public void	msEClick (View v) {
        if(firstMemory) {
            memorySave();
        }
    }

    /**
     * With no history, CE clears everything as C does. During a calculation it zeroes only the
     * entry and clears ifTotal, so the pending action applies to 0 next: 5 + CE + keeps 5.
     */
    public void	ceEClick(View v) {
        if(swindowText.getText().toString().equals("")) {
            empty();
        } else {
            sInMemory = "0";
            sInScreen = "0";
            ifTotal = false;
            windowText.setText(sInScreen);
        }
        setWindowRight();
    }

    public void	cEClick(View v) {
        empty();
    }

    /**
     * Backspace first leaves a shown total or result: after an operator key it starts from a blank
     * 0, and after = it clears everything. It then drops the last character of the entry.
     * Leftovers that are no longer a number ("-", "-0", "-0," or "") become "0", so "-5" turns
     * into "-" and then "0".
     */
    public void	backEClick (View v) {
        if (first) {
            delDel();
        }
        if(ifResult) {
            empty();
            ifResult=false;
        }
        // A bare 0 has nothing left to delete, and this also ends the key after delDel or empty.
        if(sInMemory.equals("0")) {
            return;
        }

        sInMemory = sInMemory.substring(0,sInMemory.length()-1);
        if(sInMemory.equals("-")) {
            sInMemory = "0";
        }
        if(sInMemory.equals("-0,")) {
            sInMemory = "0";
        }
        if(sInMemory.equals("-0")) {
            sInMemory = "0";
        }
        if(sInMemory.equals("")) {
            sInMemory = "0";
        }
        // The display is rebuilt with sOutputInEnter, so a trailing point stays visible: "12.3"
        // becomes "12." and shows as "12.".
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
    }

    /**
     * Toggles the sign by adding or removing a leading '-'. A zero entry is left alone, so this
     * key never produces "-0".
     */
    public void	pmEClick (View v) {
        double a = Double.valueOf(sInMemory);
        if (a==0.0) return;
        if(sInMemory.contains("-")) {
            sInMemory = sInMemory.substring(1,sInMemory.length());
        } else {
            sInMemory = "-" + sInMemory;
        }
        sOutputInEnter();
        windowText.setText(sInScreen);
    }

    /**
     * Each digit key passes the current entry and its digit to addText, which does all the
     * appending.
     */
    public void zeroEClick (View v) {
        addText(sInMemory,"0");
    }

    public void	oneEClick (View v) {
        addText(sInMemory,"1");
    }

    public void	twoEClick (View v) {
        addText(sInMemory,"2");
    }

    public void threeEClick (View v) {
        addText(sInMemory,"3");
    }

    public void	fourEClick (View v) {
        addText(sInMemory,"4");
    }

    public void fiveEClick (View v) {
        addText(sInMemory,"5");
    }

    public void sixEClick (View v) {
        addText(sInMemory,"6");
    }

    public void	sevenEClick (View v) {
        addText(sInMemory,"7");
    }

    public void	eightEClick (View v) {
        addText(sInMemory,"8");
    }

    public void	nineEClick (View v) {
        addText(sInMemory,"9");
    }

    /**
     * Appends a point to the entry. It is refused right after an operator key or =, and when the
     * entry already has a point. The entry keeps '.' whatever the locale; sOutputInEnter swaps in
     * ',' for display.
     */
    public void	pointEClick (View v) {
        if (first) return;
        if (ifResult) return;
        if (sInMemory.contains(".")) return;
        sInMemory += ".";
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
    }

    /**
     * Comma-locale counterpart of delPointZero. It removes trailing zeros, then a trailing comma,
     * and maps "-0" to "0", so "12,50000000000" gives "12,5". It has no exponent guard and expects
     * text such as sOutput's %.11f output.
     */
    String delCommaZero(String s) {
        int i;
        for(i = s.length() - 1; s.charAt(i) == '0'; i--)
            s = s.substring(0,i);
        if(s.charAt(i) == ',')
            s = s.substring(0,i);
        if(s.equals("-0"))
            s="0";
        return s;
    }

    /**
     * Strips trailing zeros, then a trailing point, and maps "-0" to "0": "12.500" gives "12.5"
     * and "-0.000" gives "0". Double.toString's exponent form ("1.0E10") comes back as it is,
     * since sOutput formats it next. Otherwise the string must contain the separator. For a whole
     * number the loop also eats integer zeros ("100" becomes "1"), and on "0" it reads index -1
     * and throws StringIndexOutOfBoundsException.
     */
    String delPointZero(String s) {
        if (s.contains("E")) return s;
        int i;
        for(i = s.length() - 1; s.charAt(i) == '0'; i--)
            s = s.substring(0,i);
        if(s.charAt(i) == '.')
            s = s.substring(0,i);
        if(s.equals("-0"))
            s="0";
        return s;
    }


    /**
     * Moves a computed total into the entry, shows it, and rewrites the history line. For an
     * operator the history becomes the formatted total plus the symbol, such as "8 × ". For = the
     * caller's history gets the previously shown entry, in parentheses when negative: "5 - " with
     * entry -3 gives "5 - (-3) =". Setting first and ifTotal makes the next digit start a new
     * entry and the next operator replace the pending one.
     */
    void sSS(String number,String sWindow,String ch) {      //очистка и заполнение окон
        String resultS;
        // Read before windowText is overwritten below, because the = history needs the old entry
        // text.
        resultS = windowText.getText().toString();   //число в результирующем окне
        sInMemory = number;
        sOutput();
        switch (ch) {  //знак операции
            case "+":
                sWindow = sInScreen + " + ";
                break;
            case "-":
                sWindow = sInScreen + " - ";
                break;
            case "*":
                sWindow = sInScreen + " \u00D7 ";
                break;
            case "/":
                sWindow = sInScreen + " : ";
                break;
            case "=":
                if (resultS.contains("-")) {
                    sWindow+="(" + resultS + ") =";
                } else {
                    sWindow += resultS + " =";
                }
                break;
            case "^":
                sWindow = sInScreen + " ^ ";
                break;
        }
        windowText.setText(sInScreen);
        swindowText.setText(sWindow);
        setWindowRight();
        setSWindowRight();
        first = true;
        ifTotal = true;
    }


    /**
     * Starts a fresh entry at 0 after a total was shown. It clears first and ifTotal so the
     * following key counts as ordinary input. When action is '=', the history line is cleared too.
     */
    void delDel() {
        first=false;
        ifTotal=false;
        sInMemory="0";
        sInScreen="0";
        windowText.setText(sInScreen);
        if (action=='=') {
            swindowText.setText("");
            setSWindowRight();
        }
        setWindowRight();
    }


    /**
     * Appends a digit string to sMemory, the caller's copy of the entry. A shown total or result
     * is first replaced by a fresh 0. Zeros typed onto a bare 0 are ignored, and the first real
     * digit replaces that 0: "0" + "7" gives "7", while "0." + "7" gives "0.7".
     */
    void addText(String sMemory,String sValue) {
        if(first) {
            delDel();
            // The caller's copy is stale once delDel or empty has reset the entry, so it is read
            // again.
            sMemory=sInMemory;
        }
        if (ifResult) {
            empty();
            sMemory = sInMemory;
            ifResult=false;
        }
        if (sValue.equals("0")) {
            if (sMemory.equals("0")) return;
        }
        if (sValue.equals("00")) {
            if (sMemory.equals("0")) return;
        }
        if (!sMemory.equals("0")) {
            sMemory += sValue;
        }
        else {
            sMemory = sValue;
        }
        sInMemory = sMemory;
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
    }


    /**
     * Applies the pending action to doubleResult with sMemory as the right operand and returns the
     * new total as Double.toString. A ',' is replaced first so that Double.valueOf accepts the
     * text. A ' ' or unknown action leaves the total unchanged, and so does ifTotal: 5 + then ×
     * keeps 5.
     */
    String doResult(String sMemory,char action) {
        if (ifTotal) return Double.toString(doubleResult);
        sMemory = sMemory.replace(",",".");
        switch (action) {
            case '+':
                doubleResult += Double.valueOf(sMemory);
                break;
            case '-':
                doubleResult -= Double.valueOf(sMemory);
                break;
            case '*':
                doubleResult *= Double.valueOf(sMemory);
                break;
            case '/':
                doubleResult /= Double.valueOf(sMemory);
                break;
            case '^':
                doubleResult = Math.pow(doubleResult,Double.valueOf(sMemory));
                break;
            default: break;
        }
        return Double.toString(doubleResult);
    }

    /**
     * Normalizes a computed value. It rounds the entry to 11 decimals, strips trailing zeros and
     * any bare separator, and builds a grouped display string. In a '.' locale 2/3 becomes
     * "0.66666666667" in both strings, and 1234.5 shows as "1,234.5".
     */
    void sOutput() {
        double d = Double.valueOf(sInMemory);
        // %.11f uses the default locale, so in a comma locale the entry carries ',' until the
        // replace at the end turns it back into '.' for Double.valueOf.
        sInMemory = String.format("%.11f",d);
        // The ',' flag adds locale grouping, and only the display copy gets it.
        sInScreen = String.format("%,.11f",d);
        if (point) {
            sInScreen = delPointZero(sInScreen);
        } else {
            sInScreen = delCommaZero(sInScreen);
        }
        if (point) {
            sInMemory = delPointZero(sInMemory);
        } else {
            sInMemory = delCommaZero(sInMemory);
        }
        if (sInMemory.contains(",")) sInMemory = sInMemory.replace(",", ".");
    }

    /**
     * Builds the display text while a number is being typed, and keeps the typed fraction exactly
     * as entered, including trailing zeros or a bare point that sOutput would strip. The integer
     * part is cut toward zero, so 9.5 does not round up to 10, and grouped with "%,.0f". Its last
     * digit is then dropped and replaced by st, which starts at the digit before the point.
     * Example in a "." locale: "1234.25" gives st "4.25" and "1,234", which is cut to "1,23" and
     * joined as "1,234.25". When point is false, st becomes "4,25".
     */
    void sOutputInEnter() {
        // Digit, point, sign, backspace, memory-recall and function keys all end here. Clearing
        // ifTotal makes the next operator key apply the pending action to the new entry instead of
        // replacing it.
        ifTotal = false;
        String st = "";
        if (sInMemory.contains(".")) {
            st = sInMemory.substring(sInMemory.indexOf(".") - 1, sInMemory.length());
        }
        double x = Double.valueOf(sInMemory);
        sInScreen = String.format("%,.0f", x < 0 ? Math.ceil(x) : Math.floor(x));
        if (!st.equals("")) {
            if (!point) st = st.replace(".",",");
            sInScreen = sInScreen.substring(0,sInScreen.length()-1);
            sInScreen = sInScreen + st;
        }
    }

    /**
     * The = key. It is ignored right after another = and when there is no history. The pending
     * action is applied directly, not through doResult, so ifTotal plays no part: 5 + = gives 5 +
     * 5 = 10 and the history "5 + 5 =". A zero divisor is refused with a message before anything
     * changes.
     */
    public void idEBtn (View v) {
        if (ifResult) return;
        String sWindow = swindowText.getText().toString();
        String sMemory = "";
        if(sWindow.equals("")) return;
        // An entry with a point is trimmed, so "0." or "0.0" compares equal to "0" in the
        // zero-divisor check; the operator keys below do the same.
        if (sInMemory.contains(".")) {
            sMemory = delPointZero(sInMemory);
        }
        if(sMemory.equals("")) sMemory=sInMemory;
        if(sMemory.equals("0")) {
            if(action=='/') {
                Toast.makeText(getApplicationContext(), R.string.zero, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        switch (action) {
            case '+':
                doubleResult += Double.valueOf(sMemory);
                break;
            case '-':
                doubleResult -= Double.valueOf(sMemory);
                break;
            case '*':
                doubleResult *= Double.valueOf(sMemory);
                break;
            case '/':
                doubleResult /= Double.valueOf(sMemory);
                break;
            case '^':
                doubleResult = Math.pow(doubleResult,Double.valueOf(sMemory));
                break;
        }
        // Double.toString(doubleResult), such as "10.0", becomes the entry, and sSS formats it and
        // writes the "=" history.
        sSS(Double.toString(doubleResult), sWindow, "=");
        first=false;
        ifResult=true;
        action=' ';
        // A result of Infinity or NaN resets the calculator and shows a message.
        infinityOutput();
    }

    /**
     * The + key. The entry is checked against a pending division by zero, a previous result starts
     * a new history, and the entry is folded into doubleResult. With a pending action this goes
     * through doResult; otherwise the total starts from the entry when the history is empty, or
     * the entry is added. For 5 + 3 +, doResult("3", '+') returns "8.0" and the history becomes "8
     * + ".
     */
    public void	addEClick(View v) {
        String sWindow = swindowText.getText().toString();
        String sMemory = "";
        if (sInMemory.contains(".")) {
            sMemory = delPointZero(sInMemory);
        }
        if(sMemory.equals("")) sMemory=sInMemory;
        if(sMemory.equals("0")) {
            if(action=='/') {
                Toast.makeText(getApplicationContext(), R.string.zero, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // After =, the result in the entry becomes the first operand of a new chain, and the old
        // history is dropped.
        if (ifResult) {
            ifResult = false;
            sWindow = "";
        }
        if(action!=' ') {
            sMemory=doResult(sMemory,action);
        } else {
            // Without a pending action, an empty history means this entry is the first operand, so
            // the total starts from it.
            if (sWindow.equals("")) {
                doubleResult = Double.valueOf(sMemory);
            } else {
                doubleResult += Double.valueOf(sMemory);
                sMemory=Double.toString(doubleResult);
            }
        }
        sSS(sMemory, sWindow, "+");
        action='+';
        infinityOutput();
    }

    /**
     * The - key follows the same flow as addEClick; without a pending action but with a history,
     * the entry is subtracted. For 9 - 4 -, the display shows 5 and the history "5 - ".
     */
    public void	subEClick(View v) {
        String sWindow = swindowText.getText().toString();
        String sMemory = "";
        if (sInMemory.contains(".")) {
            sMemory = delPointZero(sInMemory);
        }
        if(sMemory.equals("")) sMemory=sInMemory;
        if(sMemory.equals("0")) {
            if(action=='/') {
                Toast.makeText(getApplicationContext(), R.string.zero, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (ifResult) {
            ifResult = false;
            sWindow = "";
        }
        if(action!=' ') {
            sMemory=doResult(sMemory,action);
        } else {
            if(sWindow.equals("")) {
                doubleResult = Double.valueOf(sMemory);
            } else {
                doubleResult-= Double.valueOf(sMemory);
                sMemory=Double.toString(doubleResult);
            }
        }
        sSS(sMemory, sWindow, "-");
        action='-';
        infinityOutput();
    }

    /**
     * The × key follows the same flow; the history shows the symbol × and the pending action is
     * '*'.
     */
    public void	mulEClick(View v) {
        String sWindow = swindowText.getText().toString();
        String sMemory = "";
        if (sInMemory.contains(".")) {
            sMemory = delPointZero(sInMemory);
        }
        if(sMemory.equals("")) sMemory=sInMemory;
        if(sMemory.equals("0")) {
            if(action=='/') {
                Toast.makeText(getApplicationContext(), R.string.zero, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (ifResult) {
            ifResult = false;
            sWindow = "";
        }
        if(action!=' ') {
            sMemory=doResult(sMemory,action);
        } else {
            if(sWindow.equals("")) {
                doubleResult = Double.valueOf(sMemory);
            } else {
                doubleResult*= Double.valueOf(sMemory);
                sMemory=Double.toString(doubleResult);
            }
        }
        sSS(sMemory, sWindow, "*");
        action='*';
        infinityOutput();
    }

    public void	divEClick(View v) {
        String sWindow = swindowText.getText().toString();
        String sMemory = "";
        if (sInMemory.contains(".")) {
            sMemory = delPointZero(sInMemory);
        }
        if(sMemory.equals("")) sMemory=sInMemory;
        // This check runs for every operator key. With '/' pending and an entry of 0, as in 8 ÷ 0
        // followed by any operator or =, a message appears and nothing changes.
        if(sMemory.equals("0")) {
            if(action=='/') {
                Toast.makeText(getApplicationContext(), R.string.zero, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (ifResult) {
            ifResult = false;
            sWindow = "";
        }
        if(action!=' ') {
            sMemory=doResult(sMemory,action);
        } else {
            if(sWindow.equals("")) {
                doubleResult = Double.valueOf(sMemory);
            } else {
                doubleResult/= Double.valueOf(sMemory);
                sMemory=Double.toString(doubleResult);
            }
        }
        sSS(sMemory, sWindow, "/");
        action='/';
        infinityOutput();
    }

    /**
     * The x^y key follows the same flow using Math.pow. 2 ^ 10 = gives 1024 with the history "2 ^
     * 10 =".
     */
    public void	sqrClick (View v) {
        String sWindow = swindowText.getText().toString();
        String sMemory = "";
        if (sInMemory.contains(".")) {
            sMemory = delPointZero(sInMemory);
        }
        if(sMemory.equals("")) sMemory=sInMemory;
        if(sMemory.equals("0")) {
            if (action=='/') {
                Toast.makeText(getApplicationContext(), R.string.zero, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (ifResult) {
            ifResult = false;
            sWindow = "";
        }
        if(action!=' ') {
            sMemory=doResult(sMemory,action);
        } else {
            if(sWindow.equals("")) {
                doubleResult = Double.valueOf(sMemory);
            } else {
                doubleResult = Math.pow(doubleResult,Double.valueOf(sMemory));
                sMemory=Double.toString(doubleResult);
            }
        }
        sSS(sMemory, sWindow, "^");
        action='^';
        infinityOutput();
    }

    /**
     * Runs after each computation. When the entry has become Infinity or NaN (which %.11f writes
     * as words), the calculator is reset with delDel and empty, and a toast names the case.
     */
    void infinityOutput() {
        if (sInMemory.contains("Infinity")) {        //вывод бесконечности
            // the sign is read before delDel and empty set sInMemory to "0"
            int message = sInMemory.contains("-Infinity") ? R.string.infinityM : R.string.infinityP;
            if(first) delDel();
            empty();
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        // Math.pow(-8, 0.5), reached through the x^y key, is one source of NaN here.
        if (sInMemory.contains("NaN")) {
            if(first) delDel();
            empty();
            Toast.makeText(getApplicationContext(), R.string.not_a_number, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Square root of the entry; a negative entry is refused with a message. Double.toString and
     * delPointZero hand the value to sOutput, which rounds it, so 2 shows as "1.41421356237".
     */
    public void sqrt2Click (View v) {
        String sNumber = sInMemory;
        double a = Double.valueOf(sNumber);
        if (a<0.0) {
            Toast.makeText(getApplicationContext(), R.string.negative, Toast.LENGTH_SHORT).show();
            return;
        }
        sNumber = Double.toString(Math.sqrt(a));
        sNumber=delPointZero(sNumber);
        sInMemory=sNumber;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
    }

    /**
     * Squares the entry in place. Large values overflow: an entry of 1e200 squares to Infinity,
     * which infinityOutput turns into a reset with a message.
     */
    public void sqr2Click(View v) {
        double a = Double.valueOf(sInMemory);
        a = Math.pow(a,2);
        String sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Percent of the running total: the entry becomes doubleResult × entry / 100, so 200 + 10 %
     * turns the entry into 20, and = then gives 220. It needs a history line and refuses a
     * negative entry.
     */
    public void	perClick (View v) {
        double a = Double.valueOf(sInMemory);
        String sWindow = swindowText.getText().toString();
        if (sWindow.equals("")) return;
        if (a<0.0) {
            Toast.makeText(getApplicationContext(), R.string.negative, Toast.LENGTH_SHORT).show();
            return;
        }
        a = doubleResult * a / 100;
        sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Returns n! as a double for n ≥ 0. BigInteger keeps the product exact and doubleValue rounds
     * it at the end; from 171 on, the product exceeds the double range and comes back as Infinity.
     */
    static double factorial(long n) {
        if(n == 0) {
            return 1;
        } else {

            BigInteger factNumber = BigInteger.valueOf(1);
            for(long i = 1; i <= n; i++)
                factNumber = factNumber.multiply(BigInteger.valueOf(i));
            return factNumber.doubleValue();
        }
    }

    /**
     * The factorial key. An entry without a point goes through factorial, so 5 gives 120. An entry
     * with a point uses the approximation below, so 2.5 gives about 3.22. Results beyond the
     * double range end in infinityOutput's reset.
     */
    public void facClick (View v) {
        String sNumber = sInMemory;
        double a = Double.valueOf(sNumber);
        if (a<0.0) {
            Toast.makeText(getApplicationContext(), R.string.negative, Toast.LENGTH_SHORT).show();
            return;
        }
        if (sNumber.contains(".")) {  // fractional input: Stirling's approximation
            double fant;
            // sqrt(2πa) × (a/e)^a, built in three steps.
            fant = 2*Math.PI*a;
            fant = Math.sqrt(fant);
            fant = fant * Math.pow((a/Math.E),a);
            sNumber = Double.toString(fant);
        } else {
            long n = (long) a;
            a = factorial(n);
            sNumber = Double.toString(a);
        }
        sNumber = delPointZero(sNumber);
        sInMemory = sNumber;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Reciprocal. An entry of "0" is refused with a message before the division; 4 gives 0.25.
     */
    public void oxClick (View v) {
        String sWindow;
        double a;
        if (sInMemory.equals("0")) {
            Toast.makeText(getApplicationContext(), R.string.zero, Toast.LENGTH_SHORT).show();
            return;
        }
        a = Double.valueOf(sInMemory);
        a = 1/a;
        sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * e raised to the entry; 1 shows as "2.71828182846". Above about 709.78, Math.exp overflows to
     * Infinity, which infinityOutput handles.
     */
    public void	exClick(View v) {
        double a = Double.valueOf(sInMemory);
        a = Math.exp(a);
        String  sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Absolute value of the entry via Math.abs, so -3.5 gives 3.5.
     */
    public void	modClick (View v) {
        String sWindow = sInMemory;
        double a = Double.valueOf(sWindow);
        a = Math.abs(a);
        sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Makes π the entry, shown as "3.14159265359" after sOutput rounds it to 11 decimals.
     */
    public void	piClick (View v) {
        double a = Math.PI;
        String sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
    }

    /**
     * Natural logarithm. A negative entry is refused; 0 gives -Infinity, which infinityOutput
     * reports with its minus message and a reset.
     */
    public void	lnClick (View v) {
        double a = Double.valueOf(sInMemory);
        if (a<0.0) {
            Toast.makeText(getApplicationContext(), R.string.negative, Toast.LENGTH_SHORT).show();
            return;
        }
        a = Math.log(a);
        String sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Base-10 logarithm with the same checks as lnClick; 1000 gives 3, and 0 gives -Infinity.
     */
    public void	logClick (View v) {
        double a = Double.valueOf(sInMemory);
        if (a<0.0) {
            Toast.makeText(getApplicationContext(), R.string.negative, Toast.LENGTH_SHORT).show();
            return;
        }
        a = Math.log10(a);
        String sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Makes e the entry, shown as "2.71828182846".
     */
    public void	eClick (View v) {
        double a = Math.E;
        String sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
    }

    /**
     * Sine of the entry taken as degrees. The rounding in sOutput hides floating-point noise: sin
     * 30 is 0.49999999999999994 and shows as "0.5", and sin 180 is about 1.2E-16 and shows as "0".
     */
    public void	sinClick (View v) {
        String sWindow = sInMemory;
        double a = Double.valueOf(sWindow);
        a =  Math.sin(Math.toRadians(a));
        sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Cosine of the entry in degrees; 180 gives -1, because the root is 1 and Math.cos supplies
     * the negative sign.
     */
    public void	cosClick (View v) {
        String sWindow = sInMemory;
        double a = Double.valueOf(sWindow);
        // derived from sin so that cos(90) is exactly 0; the sign comes from Math.cos
        a = Math.copySign(Math.sqrt(1 - Math.pow(Math.sin(Math.toRadians(a)), 2)), Math.cos(Math.toRadians(a)));
        sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Tangent in degrees, as the sine over a cosine rebuilt from that sine, with Math.cos giving
     * the sign. At 90 the denominator is exactly +0, so the result is Infinity and infinityOutput
     * resets with a message; 45 shows as 1.
     */
    public void	tanClick (View v) {
        String sWindow = sInMemory;
        double a = Double.valueOf(sWindow);
        double r = Math.toRadians(a);
        a =  Math.sin(r);
        a = a / Math.copySign(Math.sqrt(1-Math.pow(a,2)), Math.cos(r));
        sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Cotangent in degrees, as the cosine over a sine rebuilt from that cosine, with Math.sin
     * giving the sign. At 0 the denominator is +0 and the result is Infinity. At 180 the cosine is
     * -1 and sin(π) is a tiny positive value, so the result is -Infinity. Both end in
     * infinityOutput's reset.
     */
    public void	cotClick (View v) {
        String sWindow = sInMemory;
        double a = Double.valueOf(sWindow);
        double r = Math.toRadians(a);
        a =  Math.cos(r);
        a = a / Math.copySign(Math.sqrt(1-Math.pow(a,2)), Math.sin(r));
        sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Arcsine in degrees. An entry outside -1 to 1 is refused before Math.asin could return NaN.
     * 0.5 gives a value a hair above 30, which shows as "30".
     */
    public void	asinClick (View v) {
        double a = Double.valueOf(sInMemory);
        if ((a<-1.0)||(a>1.0)) {
            Toast.makeText(getApplicationContext(), R.string.asin, Toast.LENGTH_SHORT).show();
            return;
        }
        a = Math.asin(a);
        a = Math.toDegrees(a);
        String sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Arccosine in degrees: -1 gives 180, and 0 shows as 90.
     */
    public void	acosClick (View v) {
        double a = Double.valueOf(sInMemory);
        // Math.acos returns NaN outside -1 to 1, so such input is refused up front. The result is
        // in degrees, from 0 to 180.
        if ((a<-1.0)||(a>1.0)) {
            Toast.makeText(getApplicationContext(), R.string.acos, Toast.LENGTH_SHORT).show();
            return;
        }
        a = Math.acos(a);
        a = Math.toDegrees(a);
        String sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Arctangent in degrees, between -90 and 90. No range check is needed, because Math.atan
     * accepts any input; 1 shows as 45.
     */
    public void	atanClick (View v) {
        double a = Double.valueOf(sInMemory);
        a = Math.atan(a);
        a = Math.toDegrees(a);
        String sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

    /**
     * Arccotangent in degrees, as 90 minus the arctangent, which gives values between 0 and 180: 1
     * gives 45, 0 gives 90 and -1 gives 135.
     */
    public void	acotClick (View v) {
        double a = Double.valueOf(sInMemory);
        a = Math.atan(a);
        a = Math.PI/2 - a;
        a = Math.toDegrees(a);
        String sWindow = Double.toString(a);
        sWindow = delPointZero(sWindow);
        sInMemory = sWindow;
        sOutput();
        sOutputInEnter();
        windowText.setText(sInScreen);
        setWindowRight();
        infinityOutput();
    }

}
