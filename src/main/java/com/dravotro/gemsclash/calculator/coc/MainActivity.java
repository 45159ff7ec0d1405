/*
 * Converts an amount typed into one of three resource fields into a gem cost and shows the result
 * in a dialog. The cost comes from a piecewise-linear table of six price points. Every button tap
 * also advances a static tap counter, which decides when an interstitial ad is shown. onCreate
 * must run before any tap handler, because it creates the static interstitial that showInter
 * relies on. Exiting takes two back presses within two seconds, and exiting resets the counter.
 */
package com.dravotro.gemsclash.calculator.coc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
    /**
     * Static so the static helpers can reach it; it stays null until onCreate assigns it, so
     * calling showInter earlier would dereference null.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Counts button taps and is static, so the count survives this activity instance until a
     * confirmed exit sets it back to zero.
     */
    public static int exAd = 0;
    boolean doubleBackToExitPressedOnce = false;

    private static void requestNewInterstitial() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
        
    /**
     * When no ad is ready, this starts a load and steps the counter back one, so the next tap
     * lands on the same trigger value again; for example, a failed show at 4 drops to 3, and the
     * next tap returns to 4 and tries again.
     */
    public static void displayInsterstitial() {
    	 if (mInterstitialAd.isLoaded()) {
    	        mInterstitialAd.show();
    	    }else {
    	        requestNewInterstitial();
    	        exAd--;
    	    }
    }
    
    // Shows an interstitial on the first call and on every fourth call after that.
    public static void showInter(){
    	exAd++;
    	// Triggers on counts 1, 4, 8, 12 and so on, not on 2, 3, 5, 6 or 7.
    	if (exAd == 1 || exAd % 4 == 0) {
    		displayInsterstitial();
    	}
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        setContentView(R.layout.activity_main);
        final AdView mAdView = findViewById(R.id.adBanner);
		final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading a new ad each time one closes means the next trigger usually finds one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            	requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    public void onGenerateGold(final View v) {
    	showInter();
    	final EditText QtyGold = findViewById(R.id.inputResGold);
    	// An empty field is written back as "0" so that parseFloat gets a number, and the dialog
    	// title then shows 0.
    	if (QtyGold.getText().toString().equals("")) {
    		QtyGold.setText("0");
    	}

        final float inVal = Float.parseFloat(QtyGold.getText().toString());
        // Each boundary amount pairs with the gem price at that amount, so both arrays must stay
        // the same length and in ascending order.
        final float GoldRange [] = {100, 1000, 10000, 100000, 1000000, 10000000};
        final float GoldGems [] = {1, 5, 25, 125, 600, 3000};
        String gemsResult = "";
        
        if (inVal > 0){
	        for (int i = 0; i < GoldRange.length; i++)
	        {
	            // Picks the first bracket whose upper bound exceeds the input. Inputs at or above
	            // 10000000 fall to the last index, so the last segment is extended past its end;
	            // for example, 20000000 gives 19000000/3750 + 600, which rounds to 5667.
	            if (inVal < GoldRange[i] || i == GoldRange.length - 1)
	            {
	            	int gemsCalc;
	            	if (i == 0)	{
	            		// Any positive amount below 100 costs a flat 1 gem.
	            		gemsCalc = (int)GoldGems[i];
	                    gemsResult = Integer.toString(gemsCalc) + " gem";
	                    break;
	            	} else {
	            		// Linear interpolation between the two surrounding bracket points
	            		gemsCalc = Math.round(((inVal - GoldRange[i - 1]) / ((GoldRange[i] - GoldRange[i - 1]) / (GoldGems[i] - GoldGems[i - 1]))) + GoldGems[i - 1]);
	                    // For 5000 the loop stops at i = 2: (5000 - 1000) / (9000 / 20) + 5 =
	                    // 13.89, which rounds to 14.
	                    gemsResult = Integer.toString(gemsCalc) + " gems";
	                    break;
	            	}
	            }
	        }
        } else {
        	// Zero or negative input skips the table entirely.
        	gemsResult = "0 gem";
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Gems Need To Buy " + QtyGold.getText().toString() + " Gold");
		alertDialog.setMessage(gemsResult);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
				return;
			}
		});

		alertDialog.show();
    }
    
    /**
     * Follows the same steps and price table as onGenerateGold and differs only in the field it
     * reads and the dialog title, so a price change must be made in all three handlers.
     */
    public void onGenerateElix(final View v) {
    	showInter();
    	final EditText QtyElix = findViewById(R.id.inputResElix);
    	if (QtyElix.getText().toString().equals("")) {
    		QtyElix.setText("0");
    	}

        final float inVal = Float.parseFloat(QtyElix.getText().toString());
        final float ElixRange [] = {100, 1000, 10000, 100000, 1000000, 10000000};
        final float ElixGems [] = {1, 5, 25, 125, 600, 3000};
        String gemsResult = "";
        
        if (inVal > 0) {
	        for (int i = 0; i < ElixRange.length; i++)
	        {
	            if (inVal < ElixRange[i] || i == ElixRange.length - 1)
	            {
	            	int gemsCalc;
	            	if (i == 0){
	            		gemsCalc = (int)ElixGems[i];
	                    gemsResult = Integer.toString(gemsCalc) + " gem";
	                    break;
	            	} else {
	            		gemsCalc = Math.round(((inVal - ElixRange[i - 1]) / ((ElixRange[i] - ElixRange[i - 1]) / (ElixGems[i] - ElixGems[i - 1]))) + ElixGems[i - 1]);
	                    gemsResult = Integer.toString(gemsCalc) + " gems";
	                    break;
	            	}
	            }
	        }
        } else {
        	gemsResult = "0 gem";
        }
        
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Gems Need To Buy " + QtyElix.getText().toString() + " Elixir");
		alertDialog.setMessage(gemsResult);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
				return;
			}
		});

		alertDialog.show();
    }
    
    /**
     * Same table and steps as the other two handlers, reading the DE field.
     */
    public void onGenerateDE(final View v) {
    	showInter();
    	final EditText QtyDE = findViewById(R.id.inputResDE);
    	if (QtyDE.getText().toString().equals("")) {
    		QtyDE.setText("0");
    	}

        final float inVal = Float.parseFloat(QtyDE.getText().toString());
        final float DERange [] = {100, 1000, 10000, 100000, 1000000, 10000000};
        final float DEGems [] = {1, 5, 25, 125, 600, 3000};
        String gemsResult = "";
        
        if (inVal > 0) {
	        for (int i = 0; i < DERange.length; i++)
	        {
	            if (inVal < DERange[i] || i == DERange.length - 1)
	            {
	            	int gemsCalc;
	            	if (i == 0) {
	            		gemsCalc = (int)DEGems[i];
	                    gemsResult = Integer.toString(gemsCalc) + " gem";
	                    break;
	            	} else {
	            		gemsCalc = Math.round(((inVal - DERange[i - 1]) / ((DERange[i] - DERange[i - 1]) / (DEGems[i] - DEGems[i - 1]))) + DEGems[i - 1]);
	                    gemsResult = Integer.toString(gemsCalc) + " gems";
	                    break;
	            	}
	            }
	        }
        } else {
        	gemsResult = "0 gem";
        }
        
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Gems Need To Buy " + QtyDE.getText().toString() + " DE");
		alertDialog.setMessage(gemsResult);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
				return;
			}
		});

		alertDialog.show();
    }
    
    @Override
    public void onBackPressed(){
    	// A second press inside the window exits and clears the ad counter, so the first tap in
    	// the next session shows an ad again.
    	if (doubleBackToExitPressedOnce) {
    		exAd = 0;
    		super.onBackPressed(); 
    		return;
    	}
    	this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
    	// Clears the flag after 2000 ms, so presses further apart than that only show the toast
    	// again.
    	new Handler().postDelayed(new Runnable() {
        @Override
        	public void run() { 
        		doubleBackToExitPressedOnce = false;                       
        	}
        }, 2000);
    }
}
