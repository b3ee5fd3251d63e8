/*
 * Gives fragments a shared base that binds to the host activity as an
 * OnFragmentInteractionListener, inflates their layout once, and drives the activity's progress
 * bar, content area and error button. onAttach must run before the other methods, since they use
 * mListener. Showing progress or an error disables navigation on the host, and hiding progress
 * restores the navigation state saved when progress first appeared.
 */
package www.piedaterre.world.pat.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import nucleus.presenter.Presenter
import nucleus.view.NucleusSupportFragment

import www.piedaterre.world.pat.R
import www.piedaterre.world.pat.interactions.OnFragmentInteractionListener

abstract class BaseFragment<T: Presenter<*>?> : NucleusSupportFragment<T>() {

    protected lateinit var mListener: OnFragmentInteractionListener

    protected lateinit var appCompatActivity: AppCompatActivity

    protected var mView: View? = null
    protected var contentMain: View? = null
    protected var progressBar: ProgressBar? = null
    protected var lblError: Button? = null
    private var navigationPreviousState: Boolean = true
    private var progressShown: Boolean = false
    /**
     * Must be set before onCreateView inflates; until then the under_construction layout is used.
     */
    protected var layoutId: Int = R.layout.under_construction

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Keeps this instance across configuration changes, which is why mView can already exist
        // in onCreateView.
        retainInstance = true

        if (context is OnFragmentInteractionListener) {
            mListener = context
            appCompatActivity = context as AppCompatActivity

        } else {
            // A host that does not implement the listener fails here, and a null context makes the
            // !! throw instead.
            throw RuntimeException(context!!.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated only once. Because the instance is retained, later calls return the same view,
        // but the activity views are found again, as a new activity may host it.
        if(mView == null) {
            mView = inflater.inflate(layoutId, container, false)
        }
        contentMain = activity!!.findViewById(R.id.content_main)
        progressBar = activity!!.findViewById(R.id.progressBar)
        lblError = activity!!.findViewById(R.id.btnError)
        return mView
    }

    fun toggleProgress(show: Boolean = false) {
        if (show) {
            // Remember whether navigation was on, so hiding the progress restores that state
            // instead of always enabling it. While progress already shows (showError calls this
            // too), the state saved first stays.
            if (!progressShown) navigationPreviousState = mListener.navigationEnabled
            mListener.enableNavigation(false)
        } else {
            if (!navigationPreviousState) mListener.enableNavigation(false)
            else mListener.enableNavigation(true)
        }
        progressShown = show
        progressBar?.visibility = if (show) View.VISIBLE else View.GONE
        contentMain?.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Touches only the bar: navigation and content visibility stay as they are, and progressShown
     * stays set.
     */
    fun hideProgress() {
        progressBar?.visibility = View.INVISIBLE
    }

    fun showError(message: Int) {
        this.showError(context!!.getString(message))
    }

    fun showError(message: String? = null, onDismiss: (() -> Unit)? = null, detail: String? = null) {
        // Reuses toggleProgress to save and disable navigation and hide the content, then hides
        // the bar so only the error button shows.
        toggleProgress(true)
        mListener.isError = true
        lblError?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE

        if (message != null)
            lblError?.text = message
        else lblError?.setText(R.string.error_conexion)

        // Tapping clears the error flag and shows the content before calling onDismiss, and
        // navigation is not re-enabled here.
        lblError?.setOnClickListener {
            mListener.isError = false
            it.visibility = View.GONE
            contentMain?.visibility = View.VISIBLE

            onDismiss?.invoke()
        }

        // Returning true consumes the long press even when there is no detail to show.
        lblError?.setOnLongClickListener {

            if (detail != null) Toast.makeText(context, detail, Toast.LENGTH_SHORT).show()

            true
        }
    }
}
