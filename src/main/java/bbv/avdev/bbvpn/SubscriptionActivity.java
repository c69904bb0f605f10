/*
 * Only the two plan buttons get this screen's click listener, and a click on either one ends the
 * screen with RESULT_OK.
 */
package bbv.avdev.bbvpn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the monthly and yearly plans. The chosen plan goes back to BBVActivity, which starts the
 * purchase flow for it.
 */
public class SubscriptionActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscription);
        findViewById(R.id.monthly_button).setOnClickListener(this);
        findViewById(R.id.yearly_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Any click other than the yearly button yields planType 1, so the caller only ever sees 1
        // or 2.
        intent.putExtra("RESULT", "SUBSCRIPTION");
        // planType 1 buys "01bbvpn_m", 2 buys "01bbvpn_y".
        intent.putExtra("planType", view.getId() == R.id.yearly_button ? 2 : 1);
        // Finishing right after setResult delivers the choice to the activity that started this
        // one.
        setResult(RESULT_OK, intent);
        finish();
    }
}
