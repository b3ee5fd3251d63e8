/*
 * Terms screen with three section buttons. Each button stores its section number, 1 to 3, in
 * idSect and then calls loadSection. loadSection opens a DetalleSection fragment that carries that
 * number in its arguments. loadWV is a separate path that loads a fixed terms URL into the
 * WebView, with errorConexion as its offline branch.
 */
package www.piedaterre.world.pat.ui.main.terms;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.liferay.mobile.screens.context.LiferayScreensContext;

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.ui.main.perfil.PerfilPresenter;
import www.piedaterre.world.pat.utils.Connectivity;

@RequiresPresenter(PerfilPresenter.class)
public class TermsFragment extends BaseFragment<PerfilPresenter> {

    Button tituloSeccionA, tituloSeccionB, tituloSeccionC;
    ProgressBar progress;
    WebView wv;
    /**
     * Section number passed to DetalleSection. It is 0 until a button is tapped, then 1, 2 or 3
     * for buttons A, B and C. Each click listener sets it just before calling loadSection, which
     * reads it.
     */
    int idSect = 0;

    public TermsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_terms_cond, container, false);

        // Liferay Screens is initialised with this fragment's context each time the view is built.
        LiferayScreensContext.init(getContext());

        tituloSeccionA = v.findViewById(R.id.tituloSeccionA);
        tituloSeccionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idSect = 1;
                loadSection();
            }
        });

        tituloSeccionB = v.findViewById(R.id.tituloSeccionB);
        tituloSeccionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idSect = 2;
                loadSection();
            }
        });

        tituloSeccionC = v.findViewById(R.id.tituloSeccionC);
        tituloSeccionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idSect = 3;
                loadSection();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Puts idSect under the "section" key and adds a new DetalleSection on top of content_main.
     * Because add is used, this fragment stays underneath, and the back-stack entry lets the back
     * button remove the section and show the terms again.
     */
    public void loadSection(){
        Bundle bundle = new Bundle();
        bundle.putInt("section", idSect);

        DetalleSection frag = new DetalleSection();
        frag.setArguments(bundle);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("back");
        transaction.add(R.id.content_main, frag, "FragmentSection");
        transaction.commit();
    }

    void errorConexion(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setMessage(R.string.error_internet);
        builder.setPositiveButton("ok", null );

        AlertDialog alert = builder.create();
        alert.show();

        // getButton returns the button only after show has built the dialog, so the tint must come
        // after show.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

        nbutton.setTextColor(Color.parseColor("#B29F5A"));
    }

    /**
     * Offline, it only shows the no-internet dialog. Online, it turns JavaScript on, and the
     * progress bar is shown from the start of each page until onPageFinished hides it.
     */
    void loadWV(){
        if(!Connectivity.isConnected(getContext())){
            errorConexion();
        }
        else {
            progress.setVisibility(View.VISIBLE);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.setWebViewClient(new WebViewClient(){

                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    progress.setVisibility(View.VISIBLE);
                }

                // Loading every link in the same WebView and returning true keeps navigation
                // inside this view instead of handing the URL to another app.
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
                }

                public void onPageFinished(WebView webView, String url) {
                    progress.setVisibility(View.GONE);
                }
            });

            wv.loadUrl("https://www.pat-terms.example/terms-and-conditions");
        }
    }

}
