/*
 * Puts a scanned string into the input field of whichever screen GlobaUtils names as current, then
 * reads the field back. The two-argument overload turns the resulting code into a beep request
 * through BeepUtils. The shared state is that current-scan name and the static fields of five
 * screens.
 */
package com.zalsafen.pda.common;

import android.app.Instrumentation;
import android.app.Service;
import android.util.Log;

import com.zalsafen.pda.phone.Activity_Receiving;
import com.zalsafen.pda.phone.Activity_Seach_Receiving;
import com.zalsafen.pda.phone.Activity_Seach_Shipment;
import com.zalsafen.pda.phone.Activity_Shipment_bh;
import com.zalsafen.pda.phone.Activity_Shipment_upc;
import com.mivevio.beep.ServiceBeepManager;

public class AfterScanService {
    /**
     * The constructor is public and also assigns this field, so each new AfterScanService()
     * replaces what getInstance returns.
     */
    private static AfterScanService instance = null;

    public AfterScanService() {
        instance = this;
    }

    public static AfterScanService getInstance() {
        if (instance == null) {
            instance = new AfterScanService();
        }
        return instance;
    }

    GlobaUtils GU = GlobaUtils.getInstance();
    private BeepUtils BeepUtilsObj = BeepUtils.getInstance();


    private ServiceBeepManager beepManager;

    /**
     * Runs on a fresh thread because sendKeyDownUpSync waits for the key event to be handled and
     * may not be called from the main thread. A failure is only logged.
     */
    private void sendKeyCode(final int keyCode) {
        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    Log.e("Exception when sendPointerSync", e.toString());
                }
            }
        }.start();
    }


    public String AfterScanService_Main(String scanText) {


        String rv = "ok";
        // A null name would throw on the equals calls below. An empty or unknown name, including
        // the GlobaUtils default "", matches no branch, so no field is written.
        String current_scan = GU.getCurrentScan();


        String thetext = "";

        if (current_scan.equals("Activity_Receiving")) {
            //在收货页面直接赋值
            Activity_Receiving.edit_receiving_upc.setText(scanText);
            // Reading the field back gives what the view actually holds, which can differ from
            // scanText if the field filters or limits its input.
            thetext = Activity_Receiving.edit_receiving_upc.getText().toString();


        } else if (current_scan.equals("Activity_Shipment_bh")) {
            //出货页面自动填载板号
            Activity_Shipment_bh.edit_shipment_plt.setText(scanText);
            thetext = Activity_Shipment_bh.edit_shipment_plt.getText().toString();


        } else if (current_scan.equals("Activity_Shipment_upc")) {
            Activity_Shipment_upc.edit_shipment_upc.setText(scanText);
            thetext = Activity_Shipment_upc.edit_shipment_upc.getText().toString();
        } else if (current_scan.equals("Activity_Seach_Shipment")) {
            //综合查询
            Activity_Seach_Shipment.edit_seach_shipment_upc.setText(scanText);
            thetext = Activity_Seach_Shipment.edit_seach_shipment_upc.getText().toString();
        } else if (current_scan.equals("Activity_Seach_Receiving")) {
            //综合查询
            Activity_Seach_Receiving.edit_seach_receiving_upc.setText(scanText);
            thetext = Activity_Seach_Receiving.edit_seach_receiving_upc.getText().toString();
        }


        if (!scanText.equals("") && scanText.equals(thetext)) {
        }
        // Every path returns "ok".
        return rv;


    }


    public void AfterScanService_Main(String scanText, Service context) {

        String rv = AfterScanService_Main(scanText);

        // "ok" requests beep type 1 and "error" requests type 2. Any other value requests nothing.
        if (rv.equals("ok")) {
            BeepUtilsObj.playBeepSoundAndVibrateService(context, 1);
        } else if (rv.equals("error")) {
            BeepUtilsObj.playBeepSoundAndVibrateService(context, 2);
        }

    }


}
