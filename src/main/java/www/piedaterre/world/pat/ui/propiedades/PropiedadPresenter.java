/*
 * Holds the search criteria and results for PropiedadFragment and runs the search request.
 * buscaPropiedad shows the progress views, builds a BuscaPropiedad body from the fields the
 * fragment filled, and handles the reply on the main thread. On success it stores the data, starts
 * an empty filtroListProp and has the fragment filter and show it. On error it only brings the
 * list view back. The fragment may be gone at either point, so each view access first checks
 * getView().
 */
package www.piedaterre.world.pat.ui.propiedades;

import android.util.Log;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

import nucleus.presenter.Presenter;

import www.piedaterre.world.pat.api.RequestsService;
import www.piedaterre.world.pat.model.propiedad.BuscaPropiedad;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.model.propiedad.PropiedadResponse;

public class PropiedadPresenter extends Presenter<PropiedadFragment> {
    /**
     * Null until the first reply. The fragment uses null to decide whether a search is still
     * needed.
     */
    public ArrayList<Propiedad> listProp;
    /**
     * Recreated on each reply and filled by the fragment's filtraLista, which then points listProp
     * at it.
     */
    public ArrayList<Propiedad> filtroListProp;

    int city, cant, adult, child;
    String fechaI,fechaF,tipoRes,tipoProp,prop, leng;

    public void buscaPropiedad(){
        System.out.println(city);
        if(getView()!=null){
            getView().recyclerView.setVisibility(View.GONE);
            getView().progress.setVisibility(View.VISIBLE);
            getView().progressConchita.setVisibility(View.VISIBLE);
        }
        RequestsService.IRequestsApi cliente = RequestsService.getClient();
        BuscaPropiedad body = new BuscaPropiedad();
        body.setCiudad(city);
        body.setTipoPropiedad(prop);
        body.setAdultos(adult);
        body.setNinos(child);
        body.setCantidad(cant);
        body.setFechaIni(fechaI);
        body.setFechaFin(fechaF);
        body.setTipoReserva(tipoRes);
        // The request's property type comes from prop. tipoProp is not sent.
        body.setTipoPropiedad(prop);
        body.setLenguaje(leng);

        // Replies are observed on the main thread, so the callbacks below can change views
        // directly.
        cliente.bucarPropieda(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PropiedadResponse>(){
                    @Override
                    public void onNext(PropiedadResponse propResponse) {
                        // The reply is stored even with no view attached, but filtering happens
                        // only through the view below.
                        listProp = propResponse.getData();
                        Log.e("onNext", ""+listProp.size());
                        filtroListProp = new ArrayList<>();

                        if(getView()!= null) {
                            getView().recyclerView.setVisibility(View.VISIBLE);
                            getView().progress.setVisibility(View.GONE);
                            getView().progressConchita.setVisibility(View.GONE);
                            getView().filtraLista();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous list and adapter stay as they were, and no
                        // message is shown.
                        if(getView()!=null){
                            getView().recyclerView.setVisibility(View.VISIBLE);
                            getView().progress.setVisibility(View.GONE);
                            getView().progressConchita.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
