/*
 * Checks the wallet and payment screens against the test server through Robolectric, after signing
 * in an account whose balance the server reports as 11. Helpers open each screen and block with
 * waitFor until its asynchronous answers have filled the views, so assertions read settled state.
 * The wallet's option rows build the payment screen's intent extras, and paymentIntent reproduces
 * the first option's extras so payment tests can start that screen directly. Holding the server's
 * lock freezes its answers, which lets a test assert on the first, still-loading frame or submit
 * before the profile arrives.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvifen.dataentry.activity.MainActivity;
import com.belvifen.dataentry.activity.MyWalletActivity;
import com.belvifen.dataentry.activity.PaymentVerifictionActivity;
import com.belvifen.dataentry.session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalletTest extends AppTest {

    /**
     * Reads a view inside the bound row at the given adapter position. The row must already be
     * laid out, because findViewHolderForAdapterPosition gives null for a row with no holder.
     */
    private static TextView text(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static MyWalletActivity openWallet() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.walletBalanceTv);
        RecyclerView txns = wallet.findViewById(R.id.myRecyclerView);
        // Waits until the balance is filled and the transaction list is shown, so callers read
        // rows that exist.
        assertTrue(waitFor(() -> balance.getText().length() > 0 && txns.getVisibility() == View.VISIBLE));
        return wallet;
    }

    private static void openMain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for MainActivity's static toolbar balance to reach the account's 11, so its own
        // answers are in before the test goes on.
        assertTrue(waitFor(() -> "11".equals(MainActivity.toolwallet.getText().toString())));
    }

    /** The payment screen with the extras the wallet puts for "UPI", once its own user_profile answer
     *  is in (its submit reads is_active from it; MainActivity's answers write the same balance). */
    private static PaymentVerifictionActivity openPayment() {
        PaymentVerifictionActivity payment = Robolectric.buildActivity(PaymentVerifictionActivity.class, paymentIntent()).setup().get();
        assertTrue(waitFor(() -> profileLoaded(payment)));
        // Draining here leaves the queue empty, so a later nextStarted sees only what the payment
        // screen itself starts.
        while (nextStarted() != null) { }   // drops what MainActivity started
        return payment;
    }

    /**
     * The extras match the wallet's first option, which is shown there as UPI at 99 INR, with a
     * 30-day validity.
     */
    private static Intent paymentIntent() {
        return new Intent(context(), PaymentVerifictionActivity.class).putExtra("TITLE", "UPI")
                .putExtra("SUBTITLE", "Monthly premium").putExtra("AMOUNT", "99").putExtra("VALIDITY", "30")
                .putExtra("CURRENCY", "INR").putExtra("MESSAGE", "Pay to test@paytm and enter the transaction id.");
    }

    private static boolean profileLoaded(PaymentVerifictionActivity payment) {
        // Reads the private is_active field by reflection; it stays null until the screen has
        // parsed its profile answer.
        return field(payment, PaymentVerifictionActivity.class, "is_active") != null;
    }

    @Test
    public void walletShowsBalanceOptionsTransactionsAndOpensPayment() {
        signInAlice();
        MyWalletActivity wallet;
        synchronized (server) {   // the stand-in answers nothing while its lock is held
            wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
            // With answers held, the first frame shows the shimmer placeholder and keeps the
            // transaction list hidden.
            assertEquals(View.VISIBLE, wallet.findViewById(R.id.shimmer_view_container).getVisibility());
            assertEquals(View.GONE, wallet.findViewById(R.id.myRecyclerView).getVisibility());
        }
        View shimmer = wallet.findViewById(R.id.shimmer_view_container);
        TextView balance = wallet.findViewById(R.id.walletBalanceTv);
        RecyclerView options = wallet.findViewById(R.id.coinsRecyclerView);
        RecyclerView txns = wallet.findViewById(R.id.myRecyclerView);
        // The adapter, the list and the balance are awaited together, so none of the reads that
        // follow races its answer.
        assertTrue(waitFor(() -> options.getAdapter() != null && txns.getVisibility() == View.VISIBLE
                && balance.getText().length() > 0));
        assertEquals("11", balance.getText().toString());
        assertEquals(View.GONE, shimmer.getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.layout_no_txn).getVisibility());
        // The server lists four transactions, with a captcha credit at row 0, and two payment
        // options; each option shows amount and currency joined by a space, so 99 and INR give 99
        // INR.
        assertEquals(4, txns.getAdapter().getItemCount());
        assertEquals("Captcha work", text(txns, 0, R.id.txn_remark).getText().toString());
        assertEquals(2, options.getAdapter().getItemCount());
        assertEquals("UPI", text(options, 0, R.id.option_title).getText().toString());
        assertEquals("99 INR", text(options, 0, R.id.option_amount).getText().toString());
        assertEquals(1, ((LinearLayout) wallet.findViewById(R.id.buttomContainer)).getChildCount());

        // Clicking the second option starts the payment screen with that option's own title,
        // subtitle, amount, validity, currency and message as extras.
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(PaymentVerifictionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Paytm", intent.getStringExtra("TITLE"));
        assertEquals("Quarterly premium", intent.getStringExtra("SUBTITLE"));
        assertEquals("249", intent.getStringExtra("AMOUNT"));
        assertEquals("90", intent.getStringExtra("VALIDITY"));
        assertEquals("INR", intent.getStringExtra("CURRENCY"));
        assertEquals("Pay to test@paytm and enter the transaction id.", intent.getStringExtra("MESSAGE"));
    }

    @Test
    public void walletWithoutTransactionsShowsEmptyState() {
        // Signs in a second account with no transactions by writing the session directly.
        new SessionManager(context()).createLoginSession("2", "Bob", "Stone", "bob", "bob12345",
                "bob@example.com", "91", "9876500002");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        View empty = wallet.findViewById(R.id.layout_no_txn);
        // The empty-state layout appears once the empty answer is handled, and both the shimmer
        // and the list are then hidden.
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, wallet.findViewById(R.id.shimmer_view_container).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.myRecyclerView).getVisibility());
    }

    @Test
    public void validPaymentIsRecordedPendingAndOpensMain() {
        signInAlice();
        openMain();
        PaymentVerifictionActivity payment = openPayment();
        // The amount field joins AMOUNT and CURRENCY, and the note field appends a fixed suffix to
        // TITLE.
        assertEquals("Add PlayCoins", payment.getSupportActionBar().getTitle());
        assertEquals("99 INR", ((EditText) payment.findViewById(R.id.amountEt)).getText().toString());
        assertEquals("UPI Offline Paid", ((EditText) payment.findViewById(R.id.noteEt)).getText().toString());
        ((EditText) payment.findViewById(R.id.transactionEt)).setText("UPI123456789");
        payment.findViewById(R.id.submit).performClick();

        // A one-element array lets the lambda store the intent it saw, since a lambda cannot
        // assign a local variable.
        Intent[] main = new Intent[1];
        assertTrue(waitFor(() -> (main[0] = nextStarted()) != null));
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertEquals("Your payment is submitted and will be verified soon", lastToast());

        // Pending: the deposit is listed with status 0 and the balance is unchanged.
        MyWalletActivity wallet = openWallet();
        RecyclerView txns = wallet.findViewById(R.id.myRecyclerView);
        assertEquals("11", ((TextView) wallet.findViewById(R.id.walletBalanceTv)).getText().toString());
        // The pending deposit's remark joins a fixed prefix, the title in parentheses and the
        // note, and the deposit carries 0 coins.
        assertEquals("Add money (UPI): UPI Offline Paid", text(txns, 0, R.id.txn_remark).getText().toString());
        assertEquals("0", text(txns, 0, R.id.txn_status).getText().toString());
        assertEquals("0", text(txns, 0, R.id.txn_coins).getText().toString());
    }

    @Test
    public void paymentSubmittedBeforeTheProfileAnswersIsSent() {
        signInAlice();
        openMain();
        synchronized (server) {   // the stand-in answers nothing while its lock is held
            // The screen is built and submitted while answers are frozen, so the submit runs with
            // is_active still null; once the lock is released, the success toast must still
            // appear.
            PaymentVerifictionActivity payment = Robolectric.buildActivity(PaymentVerifictionActivity.class, paymentIntent()).setup().get();
            ((EditText) payment.findViewById(R.id.transactionEt)).setText("UPI123456789");
            payment.findViewById(R.id.submit).performClick();
        }
        assertTrue(waitFor(() -> "Your payment is submitted and will be verified soon".equals(lastToast())));
    }

    @Test
    public void paymentRefusesBadTransactionNumbersAndBlockedAccounts() {
        signInAlice();
        openMain();
        PaymentVerifictionActivity payment = openPayment();
        EditText txn = payment.findViewById(R.id.transactionEt);
        TextView remark = payment.findViewById(R.id.remarkTv);
        // A 10-character id and a 30-character id are both refused, while the 12-character
        // UPI123456789 used elsewhere is accepted. Each refusal sets the remark and leaves SUBMIT
        // enabled for a retry.
        for (String bad : new String[]{"UPI1234567", "UPI123456789012345678901234567"}) {
            txn.setText(bad);
            payment.findViewById(R.id.submit).performClick();
            assertEquals("Please Enter Valid Transaction Number", remark.getText().toString());
            assertTrue(payment.findViewById(R.id.submit).isEnabled());
        }

        // The flag reaches the app only through a fresh profile answer, so a new payment screen is
        // opened.
        server.setActive("alice", false);
        payment = openPayment();
        ((EditText) payment.findViewById(R.id.transactionEt)).setText("UPI123456789");
        payment.findViewById(R.id.submit).performClick();
        assertEquals("You cant't add money. Your account is blocked.",
                ((TextView) payment.findViewById(R.id.remarkTv)).getText().toString());
        // A blocked account gets the remark, and no screen is started.
        assertNull(nextStarted());
    }
}
