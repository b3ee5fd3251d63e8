/*
 * Presenter of the search filter with two independent loads. servicioCiudad fetches the cities,
 * keeps them here and in Singleton, and then asks the fragment to list them. buscaTipoProp fetches
 * the property types in the device language and asks the fragment to show them. The fragment reads
 * the results from the public fields listCiudades and listTipoProp when it is called back.
 */
package www.piedaterre.world.pat.ui.propiedades.filtro;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Locale;

import nucleus.presenter.Presenter;

import www.piedaterre.world.pat.api.RequestsService;
import www.piedaterre.world.pat.model.ciudad.Lugar;
import www.piedaterre.world.pat.model.ciudad.LugarResponse;
import www.piedaterre.world.pat.model.propiedad.filtro.TipoProp;
import www.piedaterre.world.pat.model.propiedad.filtro.TipoPropRequest;
import www.piedaterre.world.pat.model.propiedad.filtro.TipoPropResponse;
import www.piedaterre.world.pat.utils.Singleton;

/**
 * Fetches the cities and the property types for FiltroFragment; answers arrive on the main
 * thread.
 */
public class FiltroPresenter extends Presenter<FiltroFragment> {

    /**
     * Null until the first city answer arrives; each answer replaces the list instead of merging
     * into it.
     */
    public ArrayList<Lugar> listCiudades;
    /**
     * Null until buscaTipoProp gets an answer.
     */
    public ArrayList<TipoProp> listTipoProp;

    /**
     * Caches the cities in Singleton, as InicioPresenter does, and lets the guest pick one. The
     * city button, disabled while loading, is enabled again either way.
     */
    public void servicioCiudad() {
        RequestsService.getClient().getCiudades()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<LugarResponse>() {
                    @Override
                    public void onNext(LugarResponse value) {
                        // Stored even if the view is gone, so a later view still finds the list
                        // here and in Singleton.
                        listCiudades = value.getData();
                        Singleton.getInstance().listCiudades = listCiudades;
                        if (getView() != null) {
                            // Reaches into the fragment's ciudad field directly; the button is
                            // enabled before the list is shown.
                            getView().ciudad.setEnabled(true);
                            getView().listCiudad();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load only re-enables the button; no list or message is shown.
                        if (getView() != null) getView().ciudad.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Property types in the device language, shown in a dialog once they arrive.
     */
    public void buscaTipoProp() {
        TipoPropRequest body = new TipoPropRequest();
        // Sends only the language code, such as "es" or "en", with no country part.
        body.setLenguaje(Locale.getDefault().getLanguage());

        RequestsService.getClient().buscaTipoProp(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TipoPropResponse>() {
                    @Override
                    public void onNext(TipoPropResponse value) {
                        listTipoProp = value.getData();
                        if (getView() != null) getView().setTipoRoom();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
