/*
 * Loads the city list for the home screen. It requests the cities from the API client, stores the
 * result in listCiudades and in the shared singleton, then, if a view is still bound, hides that
 * view's progress views and opens the city dialog. On error it only hides the progress views, so
 * tapping the city button sends the request again.
 */
package www.piedaterre.world.pat.ui.inicio;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

import nucleus.presenter.Presenter;

import www.piedaterre.world.pat.api.RequestsService;
import www.piedaterre.world.pat.model.ciudad.Lugar;
import www.piedaterre.world.pat.model.ciudad.LugarResponse;
import www.piedaterre.world.pat.utils.Singleton;

public class InicioPresenter extends Presenter<InicioFragment> {

    public ArrayList<Lugar> listCiudades;

    public void servicioCiudad(){
        RequestsService.IRequestsApi cliente = RequestsService.getClient();
        // Results are observed on the main thread because onNext touches the fragment's views.
        cliente.getCiudades()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<LugarResponse>() {
                    @Override
                    public void onNext(LugarResponse value) {
                        listCiudades = value.getData();
                        Singleton.getInstance().listCiudades = listCiudades;

                        Log.e("onNext" , listCiudades.size()+"");

                        // The view can be dropped while the request runs; the list is still
                        // cached, and only the UI steps are skipped.
                        if (getView() != null) {
                            getView().toggleView(false);
                            getView().openCiudadDialogS();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (getView() != null) getView().toggleView(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void goInicio(String fechaIni, String fechaFin){
        if (getView() != null) {
        }
    }
}
