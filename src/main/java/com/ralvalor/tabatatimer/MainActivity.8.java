package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnTouchListener
{

    /**
     * Static, so it outlives a recreated activity within the same process.
     */
    static boolean mbrInitApp;
    float density;
    int currentRoundCount;
    RelativeLayout layout;
    int _xDelta = 0;
    int _yDelta = 0;
    /**
     * Slot whose names the dialog edits. It is read again when OK or reset is pressed.
     */
    int currentSlot = 0;
    /**
     * One entry per slot, indexed by currentSlot, so currentSlot must stay in 0..9.
     */
    int[] roundCounts = new int[10];
    String[] tabataNames = new String[10];
    /**
     * Indexed as [slot][round], with rounds 0-based. The reset writes indices 0..29, so each row
     * needs at least 30 entries.
     */
    String[][] roundNames;
    /**
     * Applied to the buttons of the dialogs built here.
     */
    boolean soundEffectsEnabled;

    /**
     * Shows an editor for the name of the Tabata in currentSlot and the names of its first 30
     * rounds. currentSlot must be in 0..9, the size of roundCounts and tabataNames.
     * roundNames[currentSlot] must hold an entry for every row shown, that is min(round count,
     * 30). A count of 0 shows no round rows. OK only updates the arrays in memory; unlike the
     * reset, it does not call saveSettings.
     */
    private void showNamesDialog()
    {
        // Kept in a field because the OK and reset listeners read it later. The local roundCount
        // is used only while the rows are being built.
        currentRoundCount = roundCounts[currentSlot];
        int roundCount = currentRoundCount;

        AlertDialog.Builder bldApp = new AlertDialog.Builder(this);

        // A ScrollView takes a single direct child, so every row goes into ll, which becomes that
        // child. Scrolling lets up to 30 rows fit on a short screen.
        ScrollView sv = new ScrollView(this);
        FrameLayout.LayoutParams svParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        sv.setLayoutParams(svParams);

        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        ll.setLayoutParams(llParams);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tvTabata = new TextView(this);
        // Shown 1-based: slot 0 is labelled "Tabata 1".
        tvTabata.setText("Tabata " + String.valueOf(currentSlot + 1) + " Name:");
        tvTabata.setTextSize(22);
        tvTabata.setPadding(4, 10, 4, 12);
        ll.addView(tvTabata);

        EditText txtTabata = new EditText(this);
        txtTabata.setText(tabataNames[currentSlot]);
        ll.addView(txtTabata);

        TextView tvRoundNames = new TextView(this);
        tvRoundNames.setText("Round Names:");
        tvRoundNames.setTextColor(Color.rgb(180, 40, 140));
        tvRoundNames.setTextSize(18);
        tvRoundNames.setPadding(4, 30, 4, 20);
        ll.addView(tvRoundNames);

        // Every field is created even when its row is hidden, so the OK and reset listeners can
        // refer to all thirty without null checks. A hidden field is never added to a layout and
        // starts with no text.
        EditText txtN1 = new EditText(this);
        if (roundCount >= 1)
        {
            LinearLayout llNames1 = new LinearLayout(this);
            llNames1.setOrientation(LinearLayout.HORIZONTAL);
            // Right gravity lines the fields up at the right edge whatever the width of the label.
            llNames1.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(1) + " Name: ";

            TextView tvName1 = new TextView(this);
            tvName1.setText(s);
            tvName1.setTextColor(Color.rgb(150, 150, 150));
            tvName1.setTextSize(14);
            tvName1.setPadding(4, 0, 4, 20);

            llNames1.addView(tvName1);

            // Row k shows index k-1 of the slot's round names, so each shown row needs that entry
            // to exist.
            txtN1.setText(roundNames[currentSlot][0]);
            // A fixed width of 8 ems keeps all round fields the same size.
            txtN1.setEms(8);
            llNames1.addView(txtN1);

            ll.addView(llNames1);

        }

        EditText txtN2 = new EditText(this);
        if (roundCount >= 2)
        {
            LinearLayout llNames2 = new LinearLayout(this);
            llNames2.setOrientation(LinearLayout.HORIZONTAL);
            llNames2.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(2) + " Name: ";

            TextView tvName2 = new TextView(this);
            tvName2.setText(s);
            tvName2.setTextColor(Color.rgb(150, 150, 150));
            tvName2.setTextSize(14);
            tvName2.setPadding(4, 0, 4, 20);

            llNames2.addView(tvName2);

            txtN2.setText(roundNames[currentSlot][1]);
            txtN2.setEms(8);
            llNames2.addView(txtN2);

            ll.addView(llNames2);

        }
        EditText txtN3 = new EditText(this);
        if (roundCount >= 3)
        {
            LinearLayout llNames3 = new LinearLayout(this);
            llNames3.setOrientation(LinearLayout.HORIZONTAL);
            llNames3.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(3) + " Name: ";

            TextView tvName3 = new TextView(this);
            tvName3.setText(s);
            tvName3.setTextColor(Color.rgb(150, 150, 150));
            tvName3.setTextSize(14);
            tvName3.setPadding(4, 0, 4, 20);

            llNames3.addView(tvName3);

            txtN3.setText(roundNames[currentSlot][2]);
            txtN3.setEms(8);
            llNames3.addView(txtN3);

            ll.addView(llNames3);

        }

        EditText txtN4 = new EditText(this);
        if (roundCount >= 4)
        {
            LinearLayout llNames4 = new LinearLayout(this);
            llNames4.setOrientation(LinearLayout.HORIZONTAL);
            llNames4.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(4) + " Name: ";
            TextView tvName4 = new TextView(this);
            tvName4.setText(s);
            tvName4.setTextColor(Color.rgb(150, 150, 150));
            tvName4.setTextSize(14);
            tvName4.setPadding(4, 0, 4, 20);

            llNames4.addView(tvName4);

            txtN4.setText(roundNames[currentSlot][3]);
            txtN4.setEms(8);
            llNames4.addView(txtN4);

            ll.addView(llNames4);

        }

        EditText txtN5 = new EditText(this);
        if (roundCount >= 5)
        {
            LinearLayout llNames5 = new LinearLayout(this);
            llNames5.setOrientation(LinearLayout.HORIZONTAL);
            llNames5.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(5) + " Name: ";

            TextView tvName5 = new TextView(this);
            tvName5.setText(s);
            tvName5.setTextColor(Color.rgb(150, 150, 150));
            tvName5.setTextSize(14);
            tvName5.setPadding(4, 0, 4, 20);

            llNames5.addView(tvName5);

            txtN5.setText(roundNames[currentSlot][4]);
            txtN5.setEms(8);
            llNames5.addView(txtN5);

            ll.addView(llNames5);

        }

        EditText txtN6 = new EditText(this);
        if (roundCount >= 6)
        {
            LinearLayout llNames6 = new LinearLayout(this);
            llNames6.setOrientation(LinearLayout.HORIZONTAL);
            llNames6.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(6) + " Name: ";

            TextView tvName6 = new TextView(this);
            tvName6.setText(s);
            tvName6.setTextColor(Color.rgb(150, 150, 150));
            tvName6.setTextSize(14);
            tvName6.setPadding(4, 0, 4, 20);

            llNames6.addView(tvName6);

            txtN6.setText(roundNames[currentSlot][5]);
            txtN6.setEms(8);

            llNames6.addView(txtN6);

            ll.addView(llNames6);

        }

        EditText txtN7 = new EditText(this);
        if (roundCount >= 7)
        {
            LinearLayout llNames7 = new LinearLayout(this);
            llNames7.setOrientation(LinearLayout.HORIZONTAL);
            llNames7.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(7) + " Name: ";

            TextView tvName7 = new TextView(this);
            tvName7.setText(s);
            tvName7.setTextColor(Color.rgb(150, 150, 150));
            tvName7.setTextSize(14);
            tvName7.setPadding(4, 0, 4, 20);

            llNames7.addView(tvName7);

            txtN7.setText(roundNames[currentSlot][6]);
            txtN7.setEms(8);
            llNames7.addView(txtN7);

            ll.addView(llNames7);

        }

        EditText txtN8 = new EditText(this);
        if (roundCount >= 8)
        {
            LinearLayout llNames8 = new LinearLayout(this);
            llNames8.setOrientation(LinearLayout.HORIZONTAL);
            llNames8.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(8) + " Name: ";
            TextView tvName8 = new TextView(this);

            tvName8.setText(s);
            tvName8.setTextColor(Color.rgb(150, 150, 150));
            tvName8.setTextSize(14);
            tvName8.setPadding(4, 0, 4, 20);

            llNames8.addView(tvName8);

            txtN8.setText(roundNames[currentSlot][7]);
            txtN8.setEms(8);
            llNames8.addView(txtN8);

            ll.addView(llNames8);

        }

        EditText txtN9 = new EditText(this);
        if (roundCount >= 9)
        {
            LinearLayout llNames9 = new LinearLayout(this);
            llNames9.setOrientation(LinearLayout.HORIZONTAL);
            llNames9.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(9) + " Name: ";

            TextView tvName9 = new TextView(this);
            tvName9.setText(s);
            tvName9.setTextColor(Color.rgb(150, 150, 150));
            tvName9.setTextSize(14);
            tvName9.setPadding(4, 0, 4, 20);

            llNames9.addView(tvName9);

            txtN9.setText(roundNames[currentSlot][8]);
            txtN9.setEms(8);
            llNames9.addView(txtN9);

            ll.addView(llNames9);

        }

        EditText txtN10 = new EditText(this);
        if (roundCount >= 10)
        {
            LinearLayout llNames10 = new LinearLayout(this);
            llNames10.setOrientation(LinearLayout.HORIZONTAL);
            llNames10.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(10) + " Name: ";

            TextView tvName10 = new TextView(this);
            tvName10.setText(s);
            tvName10.setTextColor(Color.rgb(150, 150, 150));
            tvName10.setTextSize(14);
            tvName10.setPadding(4, 0, 4, 20);

            llNames10.addView(tvName10);

            txtN10.setText(roundNames[currentSlot][9]);
            txtN10.setEms(8);
            llNames10.addView(txtN10);

            ll.addView(llNames10);

        }
        EditText txtN11 = new EditText(this);
        if (roundCount >= 11)
        {
            LinearLayout llNames11 = new LinearLayout(this);
            llNames11.setOrientation(LinearLayout.HORIZONTAL);
            llNames11.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(11) + " Name: ";

            TextView tvName11 = new TextView(this);
            tvName11.setText(s);
            tvName11.setTextColor(Color.rgb(150, 150, 150));
            tvName11.setTextSize(14);
            tvName11.setPadding(4, 0, 4, 20);

            llNames11.addView(tvName11);

            txtN11.setText(roundNames[currentSlot][10]);
            txtN11.setEms(8);
            llNames11.addView(txtN11);

            ll.addView(llNames11);

        }

        EditText txtN12 = new EditText(this);
        if (roundCount >= 12)
        {
            LinearLayout llNames12 = new LinearLayout(this);
            llNames12.setOrientation(LinearLayout.HORIZONTAL);
            llNames12.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(12) + " Name: ";

            TextView tvName12 = new TextView(this);
            tvName12.setText(s);
            tvName12.setTextColor(Color.rgb(150, 150, 150));
            tvName12.setTextSize(14);
            tvName12.setPadding(4, 0, 4, 20);

            llNames12.addView(tvName12);

            txtN12.setText(roundNames[currentSlot][11]);
            txtN12.setEms(8);
            llNames12.addView(txtN12);

            ll.addView(llNames12);

        }

        EditText txtN13 = new EditText(this);
        if (roundCount >= 13)
        {
            LinearLayout llNames13 = new LinearLayout(this);
            llNames13.setOrientation(LinearLayout.HORIZONTAL);
            llNames13.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(13) + " Name: ";

            TextView tvName13 = new TextView(this);
            tvName13.setText(s);
            tvName13.setTextColor(Color.rgb(150, 150, 150));
            tvName13.setTextSize(14);
            tvName13.setPadding(4, 0, 4, 20);

            llNames13.addView(tvName13);

            txtN13.setText(roundNames[currentSlot][12]);
            txtN13.setEms(8);
            llNames13.addView(txtN13);

            ll.addView(llNames13);

        }

        EditText txtN14 = new EditText(this);
        if (roundCount >= 14)
        {
            LinearLayout llNames14 = new LinearLayout(this);
            llNames14.setOrientation(LinearLayout.HORIZONTAL);
            llNames14.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(14) + " Name: ";

            TextView tvName14 = new TextView(this);
            tvName14.setText(s);
            tvName14.setTextColor(Color.rgb(150, 150, 150));
            tvName14.setTextSize(14);
            tvName14.setPadding(4, 0, 4, 20);

            llNames14.addView(tvName14);

            txtN14.setText(roundNames[currentSlot][13]);
            txtN14.setEms(8);
            llNames14.addView(txtN14);

            ll.addView(llNames14);

        }

        EditText txtN15 = new EditText(this);
        if (roundCount >= 15)
        {
            LinearLayout llNames15 = new LinearLayout(this);
            llNames15.setOrientation(LinearLayout.HORIZONTAL);
            llNames15.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(15) + " Name: ";

            TextView tvName15 = new TextView(this);
            tvName15.setText(s);
            tvName15.setTextColor(Color.rgb(150, 150, 150));
            tvName15.setTextSize(14);
            tvName15.setPadding(4, 0, 4, 20);

            llNames15.addView(tvName15);

            txtN15.setText(roundNames[currentSlot][14]);
            txtN15.setEms(8);
            llNames15.addView(txtN15);

            ll.addView(llNames15);

        }

        EditText txtN16 = new EditText(this);
        if (roundCount >= 16)
        {
            LinearLayout llNames16 = new LinearLayout(this);
            llNames16.setOrientation(LinearLayout.HORIZONTAL);
            llNames16.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(16) + " Name: ";

            TextView tvName16 = new TextView(this);
            tvName16.setText(s);
            tvName16.setTextColor(Color.rgb(150, 150, 150));
            tvName16.setTextSize(14);
            tvName16.setPadding(4, 0, 4, 20);

            llNames16.addView(tvName16);

            txtN16.setText(roundNames[currentSlot][15]);
            txtN16.setEms(8);
            llNames16.addView(txtN16);

            ll.addView(llNames16);

        }

        EditText txtN17 = new EditText(this);
        if (roundCount >= 17)
        {
            LinearLayout llNames17 = new LinearLayout(this);
            llNames17.setOrientation(LinearLayout.HORIZONTAL);
            llNames17.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(17) + " Name: ";

            TextView tvName17 = new TextView(this);
            tvName17.setText(s);
            tvName17.setTextColor(Color.rgb(150, 150, 150));
            tvName17.setTextSize(14);
            tvName17.setPadding(4, 0, 4, 20);

            llNames17.addView(tvName17);

            txtN17.setText(roundNames[currentSlot][16]);
            txtN17.setEms(8);
            llNames17.addView(txtN17);

            ll.addView(llNames17);

        }

        EditText txtN18 = new EditText(this);
        if (roundCount >= 18)
        {
            LinearLayout llNames18 = new LinearLayout(this);
            llNames18.setOrientation(LinearLayout.HORIZONTAL);
            llNames18.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(18) + " Name: ";

            TextView tvName18 = new TextView(this);
            tvName18.setText(s);
            tvName18.setTextColor(Color.rgb(150, 150, 150));
            tvName18.setTextSize(14);
            tvName18.setPadding(4, 0, 4, 20);

            llNames18.addView(tvName18);

            txtN18.setText(roundNames[currentSlot][17]);
            txtN18.setEms(8);
            llNames18.addView(txtN18);

            ll.addView(llNames18);

        }

        EditText txtN19 = new EditText(this);
        if (roundCount >= 19)
        {
            LinearLayout llNames19 = new LinearLayout(this);
            llNames19.setOrientation(LinearLayout.HORIZONTAL);
            llNames19.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(19) + " Name: ";

            TextView tvName19 = new TextView(this);
            tvName19.setText(s);
            tvName19.setTextColor(Color.rgb(150, 150, 150));
            tvName19.setTextSize(14);
            tvName19.setPadding(4, 0, 4, 20);

            llNames19.addView(tvName19);

            txtN19.setText(roundNames[currentSlot][18]);
            txtN19.setEms(8);
            llNames19.addView(txtN19);

            ll.addView(llNames19);

        }

        EditText txtN20 = new EditText(this);
        if (roundCount >= 20)
        {
            LinearLayout llNames20 = new LinearLayout(this);
            llNames20.setOrientation(LinearLayout.HORIZONTAL);
            llNames20.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(20) + " Name: ";

            TextView tvName20 = new TextView(this);
            tvName20.setText(s);
            tvName20.setTextColor(Color.rgb(150, 150, 150));
            tvName20.setTextSize(14);
            tvName20.setPadding(4, 0, 4, 20);

            llNames20.addView(tvName20);

            txtN20.setText(roundNames[currentSlot][19]);
            txtN20.setEms(8);
            llNames20.addView(txtN20);

            ll.addView(llNames20);

        }

        EditText txtN21 = new EditText(this);
        if (roundCount >= 21)
        {
            LinearLayout llNames21 = new LinearLayout(this);
            llNames21.setOrientation(LinearLayout.HORIZONTAL);
            llNames21.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(21) + " Name: ";

            TextView tvName21 = new TextView(this);
            tvName21.setText(s);
            tvName21.setTextColor(Color.rgb(150, 150, 150));
            tvName21.setTextSize(14);
            tvName21.setPadding(4, 0, 4, 20);

            llNames21.addView(tvName21);

            txtN21.setText(roundNames[currentSlot][20]);
            txtN21.setEms(8);
            llNames21.addView(txtN21);

            ll.addView(llNames21);

        }

        EditText txtN22 = new EditText(this);
        if (roundCount >= 22)
        {
            LinearLayout llNames22 = new LinearLayout(this);
            llNames22.setOrientation(LinearLayout.HORIZONTAL);
            llNames22.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(22) + " Name: ";

            TextView tvName22 = new TextView(this);
            tvName22.setText(s);
            tvName22.setTextColor(Color.rgb(150, 150, 150));
            tvName22.setTextSize(14);
            tvName22.setPadding(4, 0, 4, 20);

            llNames22.addView(tvName22);

            txtN22.setText(roundNames[currentSlot][21]);
            txtN22.setEms(8);
            llNames22.addView(txtN22);

            ll.addView(llNames22);

        }

        EditText txtN23 = new EditText(this);
        if (roundCount >= 23)
        {
            LinearLayout llNames23 = new LinearLayout(this);
            llNames23.setOrientation(LinearLayout.HORIZONTAL);
            llNames23.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(23) + " Name: ";

            TextView tvName23 = new TextView(this);
            tvName23.setText(s);
            tvName23.setTextColor(Color.rgb(150, 150, 150));
            tvName23.setTextSize(14);
            tvName23.setPadding(4, 0, 4, 20);

            llNames23.addView(tvName23);

            txtN23.setText(roundNames[currentSlot][22]);
            txtN23.setEms(8);
            llNames23.addView(txtN23);

            ll.addView(llNames23);

        }

        EditText txtN24 = new EditText(this);
        if (roundCount >= 24)
        {
            LinearLayout llNames24 = new LinearLayout(this);
            llNames24.setOrientation(LinearLayout.HORIZONTAL);
            llNames24.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(24) + " Name: ";

            TextView tvName24 = new TextView(this);
            tvName24.setText(s);
            tvName24.setTextColor(Color.rgb(150, 150, 150));
            tvName24.setTextSize(14);
            tvName24.setPadding(4, 0, 4, 20);

            llNames24.addView(tvName24);

            txtN24.setText(roundNames[currentSlot][23]);
            txtN24.setEms(8);
            llNames24.addView(txtN24);

            ll.addView(llNames24);

        }

        EditText txtN25 = new EditText(this);
        if (roundCount >= 25)
        {
            LinearLayout llNames25 = new LinearLayout(this);
            llNames25.setOrientation(LinearLayout.HORIZONTAL);
            llNames25.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(25) + " Name: ";

            TextView tvName25 = new TextView(this);
            tvName25.setText(s);
            tvName25.setTextColor(Color.rgb(150, 150, 150));
            tvName25.setTextSize(14);
            tvName25.setPadding(4, 0, 4, 20);

            llNames25.addView(tvName25);

            txtN25.setText(roundNames[currentSlot][24]);
            txtN25.setEms(8);
            llNames25.addView(txtN25);

            ll.addView(llNames25);

        }

        EditText txtN26 = new EditText(this);
        if (roundCount >= 26)
        {
            LinearLayout llNames26 = new LinearLayout(this);
            llNames26.setOrientation(LinearLayout.HORIZONTAL);
            llNames26.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(26) + " Name: ";

            TextView tvName26 = new TextView(this);
            tvName26.setText(s);
            tvName26.setTextColor(Color.rgb(150, 150, 150));
            tvName26.setTextSize(14);
            tvName26.setPadding(4, 0, 4, 20);

            llNames26.addView(tvName26);

            txtN26.setText(roundNames[currentSlot][25]);
            txtN26.setEms(8);
            llNames26.addView(txtN26);

            ll.addView(llNames26);

        }

        EditText txtN27 = new EditText(this);
        if (roundCount >= 27)
        {
            LinearLayout llNames27 = new LinearLayout(this);
            llNames27.setOrientation(LinearLayout.HORIZONTAL);
            llNames27.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(27) + " Name: ";

            TextView tvName27 = new TextView(this);
            tvName27.setText(s);
            tvName27.setTextColor(Color.rgb(150, 150, 150));
            tvName27.setTextSize(14);
            tvName27.setPadding(4, 0, 4, 20);

            llNames27.addView(tvName27);

            txtN27.setText(roundNames[currentSlot][26]);
            txtN27.setEms(8);
            llNames27.addView(txtN27);

            ll.addView(llNames27);

        }

        EditText txtN28 = new EditText(this);
        if (roundCount >= 28)
        {
            LinearLayout llNames28 = new LinearLayout(this);
            llNames28.setOrientation(LinearLayout.HORIZONTAL);
            llNames28.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(28) + " Name: ";

            TextView tvName28 = new TextView(this);
            tvName28.setText(s);
            tvName28.setTextColor(Color.rgb(150, 150, 150));
            tvName28.setTextSize(14);
            tvName28.setPadding(4, 0, 4, 20);

            llNames28.addView(tvName28);

            txtN28.setText(roundNames[currentSlot][27]);
            txtN28.setEms(8);
            llNames28.addView(txtN28);

            ll.addView(llNames28);

        }

        EditText txtN29 = new EditText(this);
        if (roundCount >= 29)
        {
            LinearLayout llNames29 = new LinearLayout(this);
            llNames29.setOrientation(LinearLayout.HORIZONTAL);
            llNames29.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(29) + " Name: ";

            TextView tvName29 = new TextView(this);
            tvName29.setText(s);
            tvName29.setTextColor(Color.rgb(150, 150, 150));
            tvName29.setTextSize(14);
            tvName29.setPadding(4, 0, 4, 20);

            llNames29.addView(tvName29);

            txtN29.setText(roundNames[currentSlot][28]);
            txtN29.setEms(8);
            llNames29.addView(txtN29);

            ll.addView(llNames29);

        }
        EditText txtN30 = new EditText(this);
        if (roundCount >= 30)
        {
            LinearLayout llNames30 = new LinearLayout(this);
            llNames30.setOrientation(LinearLayout.HORIZONTAL);
            llNames30.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(30) + " Name: ";

            TextView tvName30 = new TextView(this);
            tvName30.setText(s);
            tvName30.setTextColor(Color.rgb(150, 150, 150));
            tvName30.setTextSize(14);
            tvName30.setPadding(4, 0, 4, 20);

            llNames30.addView(tvName30);

            txtN30.setText(roundNames[currentSlot][29]);
            txtN30.setEms(8);
            llNames30.addView(txtN30);

            ll.addView(llNames30);

        }

        // Rounds past 30 get no field. Their stored names are left as they are, and this note is
        // shown instead.
        if (roundCount >= 31)
        {
            // Appears only when the round count exceeds the 30 fields on offer.
            TextView tvOnly30 = new TextView(this);

            tvOnly30.setText("Can only name first 30 rounds.");
            tvOnly30.setTextSize(14);
            tvOnly30.setTextColor(Color.rgb(150, 150, 150));
            tvOnly30.setPadding(4, 20, 4, 20);
            ll.addView(tvOnly30);

        }

        // Spacer lines above and below the reset button keep it apart from the last field and the
        // dialog buttons.
        TextView tvGap2 = new TextView(this);
        tvGap2.setText(" ");
        tvGap2.setTextSize(16);
        tvGap2.setPadding(4, 0, 4, 0);
        ll.addView(tvGap2);

        // Reset Names to Defaults button
        Button btnResetRoundNames = new Button(this);
        btnResetRoundNames.setText("Reset Names to Defaults");
        ll.addView(btnResetRoundNames);

        TextView tvLastBlank = new TextView(this);
        tvLastBlank.setText(" ");
        tvLastBlank.setTextSize(16);
        tvLastBlank.setPadding(4, 20, 4,20);
        ll.addView(tvLastBlank);

        sv.addView(ll);

        bldApp.setView(sv);
        // Not cancelable, so Back and taps outside do not close it. Only Cancel and OK close it,
        // and only OK writes anything back.
        bldApp.setCancelable(false).setNegativeButton("Cancel",
                new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Closes without touching tabataNames or roundNames, so any typed text is
                        // dropped.
                        dialog.cancel();
                    }
                });

        // Final copies so the anonymous listeners below can capture the fields.
        final EditText finalTxt1 = txtN1;
        final EditText finalTxt2 = txtN2;
        final EditText finalTxt3 = txtN3;
        final EditText finalTxt4 = txtN4;
        final EditText finalTxt5 = txtN5;
        final EditText finalTxt6 = txtN6;
        final EditText finalTxt7 = txtN7;
        final EditText finalTxt8 = txtN8;
        final EditText finalTxt9 = txtN9;
        final EditText finalTxt10 = txtN10;
        final EditText finalTxt11 = txtN11;
        final EditText finalTxt12 = txtN12;
        final EditText finalTxt13 = txtN13;
        final EditText finalTxt14 = txtN14;
        final EditText finalTxt15 = txtN15;
        final EditText finalTxt16 = txtN16;
        final EditText finalTxt17 = txtN17;
        final EditText finalTxt18 = txtN18;
        final EditText finalTxt19 = txtN19;
        final EditText finalTxt20 = txtN20;
        final EditText finalTxt21 = txtN21;
        final EditText finalTxt22 = txtN22;
        final EditText finalTxt23 = txtN23;
        final EditText finalTxt24 = txtN24;
        final EditText finalTxt25 = txtN25;
        final EditText finalTxt26 = txtN26;
        final EditText finalTxt27 = txtN27;
        final EditText finalTxt28 = txtN28;
        final EditText finalTxt29 = txtN29;
        final EditText finalTxt30 = txtN30;
        final EditText finalTxtTabata = txtTabata;

        bldApp.setPositiveButton("OK",
                new DialogInterface.OnClickListener()
                {
                    // Reads currentSlot and currentRoundCount when OK is pressed, not when the
                    // dialog was built. Neither may change while the dialog is open, or the names
                    // land in another slot. Text is stored exactly as typed: an empty field stores
                    // an empty string, and nothing is trimmed or checked.
                    public void onClick(DialogInterface dialog, int id)
                    {
                        tabataNames[currentSlot] = finalTxtTabata.getText().toString();

                        // Each write is guarded by currentRoundCount as it stands when OK is
                        // pressed. No write goes past index 29, so the names of rounds beyond 30
                        // are never changed here.
                        if (currentRoundCount >= 0)
                        {
                            roundNames[currentSlot][0] = finalTxt1.getText().toString();
                        }
                        if (currentRoundCount >= 1)
                        {
                            roundNames[currentSlot][1] = finalTxt2.getText().toString();
                        }
                        if (currentRoundCount >= 2)
                        {
                            roundNames[currentSlot][2] = finalTxt3.getText().toString();
                        }
                        if (currentRoundCount >= 3)
                        {
                            roundNames[currentSlot][3] = finalTxt4.getText().toString();
                        }
                        if (currentRoundCount >= 4)
                        {
                            roundNames[currentSlot][4] = finalTxt5.getText().toString();
                        }
                        if (currentRoundCount >= 5)
                        {
                            roundNames[currentSlot][5] = finalTxt6.getText().toString();
                        }
                        if (currentRoundCount >= 6)
                        {
                            roundNames[currentSlot][6] = finalTxt7.getText().toString();
                        }
                        if (currentRoundCount >= 7)
                        {
                            roundNames[currentSlot][7] = finalTxt8.getText().toString();
                        }
                        if (currentRoundCount >= 8)
                        {
                            roundNames[currentSlot][8] = finalTxt9.getText().toString();
                        }
                        if (currentRoundCount >= 9)
                        {
                            roundNames[currentSlot][9] = finalTxt10.getText().toString();
                        }
                        if (currentRoundCount >= 10)
                        {
                            roundNames[currentSlot][10] = finalTxt11.getText().toString();
                        }
                        if (currentRoundCount >= 11)
                        {
                            roundNames[currentSlot][11] = finalTxt12.getText().toString();
                        }
                        if (currentRoundCount >= 12)
                        {
                            roundNames[currentSlot][12] = finalTxt13.getText().toString();
                        }
                        if (currentRoundCount >= 13)
                        {
                            roundNames[currentSlot][13] = finalTxt14.getText().toString();
                        }
                        if (currentRoundCount >= 14)
                        {
                            roundNames[currentSlot][14] = finalTxt15.getText().toString();
                        }
                        if (currentRoundCount >= 15)
                        {
                            roundNames[currentSlot][15] = finalTxt16.getText().toString();
                        }
                        if (currentRoundCount >= 16)
                        {
                            roundNames[currentSlot][16] = finalTxt17.getText().toString();
                        }
                        if (currentRoundCount >= 17)
                        {
                            roundNames[currentSlot][17] = finalTxt18.getText().toString();
                        }
                        if (currentRoundCount >= 18)
                        {
                            roundNames[currentSlot][18] = finalTxt19.getText().toString();
                        }
                        if (currentRoundCount >= 19)
                        {
                            roundNames[currentSlot][19] = finalTxt20.getText().toString();
                        }
                        if (currentRoundCount >= 20)
                        {
                            roundNames[currentSlot][20] = finalTxt21.getText().toString();
                        }
                        if (currentRoundCount >= 21)
                        {
                            roundNames[currentSlot][21] = finalTxt22.getText().toString();
                        }
                        if (currentRoundCount >= 22)
                        {
                            roundNames[currentSlot][22] = finalTxt23.getText().toString();
                        }
                        if (currentRoundCount >= 23)
                        {
                            roundNames[currentSlot][23] = finalTxt24.getText().toString();
                        }
                        if (currentRoundCount >= 24)
                        {
                            roundNames[currentSlot][24] = finalTxt25.getText().toString();
                        }
                        if (currentRoundCount >= 25)
                        {
                            roundNames[currentSlot][25] = finalTxt26.getText().toString();
                        }
                        if (currentRoundCount >= 26)
                        {
                            roundNames[currentSlot][26] = finalTxt27.getText().toString();
                        }
                        if (currentRoundCount >= 27)
                        {
                            roundNames[currentSlot][27] = finalTxt28.getText().toString();
                        }
                        if (currentRoundCount >= 28)
                        {
                            roundNames[currentSlot][28] = finalTxt29.getText().toString();
                        }
                        if (currentRoundCount >= 29)
                        {
                            roundNames[currentSlot][29] = finalTxt30.getText().toString();
                        }

                    }
                });

        AlertDialog adRName = bldApp.create();
        // Volume keys adjust the music stream while this dialog has focus.
        adRName.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        adRName.show();
        // The buttons exist only once show() has run; getButton returns null before that. Whether
        // they make a click sound follows soundEffectsEnabled.
        adRName.getButton(DialogInterface.BUTTON_POSITIVE)
                .setSoundEffectsEnabled(soundEffectsEnabled);
        adRName.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setSoundEffectsEnabled(soundEffectsEnabled);

        // Can be set after show() because the button is part of the content view and can only be
        // clicked later.
        btnResetRoundNames.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                LayoutInflater li1 = LayoutInflater.from(MainActivity.this);
                // Inflated with no parent, so layout parameters on the root of are_you_sure_names
                // are not applied; the dialog lays it out.
                View promptsView = li1.inflate(R.layout.are_you_sure_names, null);

                // A second dialog stacked on the names dialog. Confirming updates both the stored
                // names and the open text fields so the two stay in step.
                AlertDialog.Builder bld = new AlertDialog.Builder(
                        MainActivity.this);
                bld.setView(promptsView);

                bld.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Leaves both the stored names and the open fields as they were.
                                dialog.cancel();
                            }
                        }).setPositiveButton("Yes",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // The slot's own names are written after this call, so they end up
                                // as the defaults below, whatever it leaves in them.
                                initTabatas();

                                tabataNames[currentSlot] = "Tabata " + String.valueOf(currentSlot+1);
                                // Resets all thirty round names, including rounds beyond the
                                // current count that have no field. Every row of roundNames
                                // therefore needs at least 30 entries. For slot 0 this gives
                                // "Tabata 1" and "Round 1" to "Round 30".
                                for (int i = 0; i < 30; i++) roundNames[currentSlot][i] = "Round " + String.valueOf(i+1);

                                // The open fields are refreshed as well, so pressing OK afterwards
                                // writes the defaults back rather than the text that was there
                                // before the reset.
                                finalTxtTabata.setText(tabataNames[currentSlot]);

                                // Uses the same currentRoundCount guards as the OK handler, so the
                                // fields set here are the ones OK writes back.
                                if (currentRoundCount >= 0)
                                {
                                    finalTxt1.setText(roundNames[currentSlot][0]);
                                }
                                if (currentRoundCount >= 1)
                                {
                                    finalTxt2.setText(roundNames[currentSlot][1]);
                                }
                                if (currentRoundCount >= 2)
                                {
                                    finalTxt3.setText(roundNames[currentSlot][2]);
                                }
                                if (currentRoundCount >= 3)
                                {
                                    finalTxt4.setText(roundNames[currentSlot][3]);
                                }
                                if (currentRoundCount >= 4)
                                {
                                    finalTxt5.setText(roundNames[currentSlot][4]);
                                }
                                if (currentRoundCount >= 5)
                                {
                                    finalTxt6.setText(roundNames[currentSlot][5]);
                                }
                                if (currentRoundCount >= 6)
                                {
                                    finalTxt7.setText(roundNames[currentSlot][6]);
                                }
                                if (currentRoundCount >= 7)
                                {
                                    finalTxt8.setText(roundNames[currentSlot][7]);
                                }
                                if (currentRoundCount >= 8)
                                {
                                    finalTxt9.setText(roundNames[currentSlot][8]);
                                }
                                if (currentRoundCount >= 9)
                                {
                                    finalTxt10.setText(roundNames[currentSlot][9]);
                                }
                                if (currentRoundCount >= 10)
                                {
                                    finalTxt11.setText(roundNames[currentSlot][10]);
                                }
                                if (currentRoundCount >= 11)
                                {
                                    finalTxt12.setText(roundNames[currentSlot][11]);
                                }
                                if (currentRoundCount >= 12)
                                {
                                    finalTxt13.setText(roundNames[currentSlot][12]);
                                }
                                if (currentRoundCount >= 13)
                                {
                                    finalTxt14.setText(roundNames[currentSlot][13]);
                                }
                                if (currentRoundCount >= 14)
                                {
                                    finalTxt15.setText(roundNames[currentSlot][14]);
                                }
                                if (currentRoundCount >= 15)
                                {
                                    finalTxt16.setText(roundNames[currentSlot][15]);
                                }
                                if (currentRoundCount >= 16)
                                {
                                    finalTxt17.setText(roundNames[currentSlot][16]);
                                }
                                if (currentRoundCount >= 17)
                                {
                                    finalTxt18.setText(roundNames[currentSlot][17]);
                                }
                                if (currentRoundCount >= 18)
                                {
                                    finalTxt19.setText(roundNames[currentSlot][18]);
                                }
                                if (currentRoundCount >= 19)
                                {
                                    finalTxt20.setText(roundNames[currentSlot][19]);
                                }
                                if (currentRoundCount >= 20)
                                {
                                    finalTxt21.setText(roundNames[currentSlot][20]);
                                }
                                if (currentRoundCount >= 21)
                                {
                                    finalTxt22.setText(roundNames[currentSlot][21]);
                                }
                                if (currentRoundCount >= 22)
                                {
                                    finalTxt23.setText(roundNames[currentSlot][22]);
                                }
                                if (currentRoundCount >= 23)
                                {
                                    finalTxt24.setText(roundNames[currentSlot][23]);
                                }
                                if (currentRoundCount >= 24)
                                {
                                    finalTxt25.setText(roundNames[currentSlot][24]);
                                }
                                if (currentRoundCount >= 25)
                                {
                                    finalTxt26.setText(roundNames[currentSlot][25]);
                                }
                                if (currentRoundCount >= 26)
                                {
                                    finalTxt27.setText(roundNames[currentSlot][26]);
                                }
                                if (currentRoundCount >= 27)
                                {
                                    finalTxt28.setText(roundNames[currentSlot][27]);
                                }
                                if (currentRoundCount >= 28)
                                {
                                    finalTxt29.setText(roundNames[currentSlot][28]);
                                }
                                if (currentRoundCount >= 29)
                                {
                                    finalTxt30.setText(roundNames[currentSlot][29]);
                                }

                                // Persists at once, so the reset stays even if the names dialog is
                                // then closed with Cancel.
                                saveSettings();
                            }
                        });
                // Same volume stream and button sound setting as the names dialog. Here too the
                // buttons can only be fetched after show().
                AlertDialog adRNsureReset = bld.create();
                adRNsureReset.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                adRNsureReset.show();
                adRNsureReset.getButton(DialogInterface.BUTTON_POSITIVE).setSoundEffectsEnabled(soundEffectsEnabled);
                adRNsureReset.getButton(DialogInterface.BUTTON_NEGATIVE).setSoundEffectsEnabled(soundEffectsEnabled);

            }

        });

    }

}
