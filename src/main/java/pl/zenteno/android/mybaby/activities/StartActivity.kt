/*
 * Entry activity that starts the RodoAppConnector screen when the connector launches one, and
 * otherwise goes straight to MainActivity.
 */
package pl.zenteno.android.mybaby.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.mybaby.BaseActivity
import pl.zenteno.android.mybaby.MainActivity
import pl.zenteno.android.mybaby.R

class StartActivity : BaseActivity() {

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the result API requires.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleRodoResult(result)
        }

    private fun handleRodoResult(result: ActivityResult) {
        // Any other result code, such as the user backing out, finishes this activity without
        // opening MainActivity.
        if (result.resultCode == Activity.RESULT_OK) {
            proceedToMain()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        if (!RodoAppConnector.startRodoActivityForResult(this, activityLauncher)) {
            openMainActivity()
        }
    }

    private fun proceedToMain() {
        openMainActivity()
    }

    private fun openMainActivity() {
        val intent = Intent(applicationContext, MainActivity::class.java)
        startActivity(intent)
        // Finishing here removes this screen from the back stack, so pressing back in MainActivity
        // does not return to it.
        finish()
    }
}
