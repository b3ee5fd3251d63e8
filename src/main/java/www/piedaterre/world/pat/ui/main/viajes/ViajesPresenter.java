/*
 * Fetches the current user's trips and hands them to the attached ViajesFragment. buscaViajes
 * builds a request from the user stored in Singleton and observes the response on the Android main
 * thread. It then stores the data in listViajes and calls back into the view.
 */
package www.piedaterre.world.pat.ui.main.viajes;

import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

import nucleus.presenter.Presenter;

import www.piedaterre.world.pat.api.RequestsService;
import www.piedaterre.world.pat.model.perfil.UserRequest;
import www.piedaterre.world.pat.model.viajes.Viajes;
import www.piedaterre.world.pat.model.viajes.ViajesResponse;
import www.piedaterre.world.pat.utils.Singleton;

public class ViajesPresenter extends Presenter<ViajesFragment> {

    public ArrayList<Viajes> listViajes;

    public void buscaViajes(){
        RequestsService.IRequestsApi cliente = RequestsService.getClient();

        UserRequest body = new UserRequest();
        // The same user id fills both the idUser and Fk_Huesped fields of the request.
        body.setIdUser(Singleton.getInstance().user.getId());
        body.setFk_Huesped(Singleton.getInstance().user.getId());



        // observeOn moves the callbacks to the main thread, so they can touch the fragment's views
        // directly.
        cliente.getViajes(body).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ViajesResponse>() {
            @Override
            public void onNext(ViajesResponse value) {
                listViajes = value.getData();

                // If the fragment is detached when the response arrives, the list is still stored
                // but nothing is drawn.
                if(getView() != null){
                    getView().listViajes();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list is shown and both progress views hidden. listViajes keeps its
                // previous value.
                if(getView() != null){
                    getView().recyclerViaje.setVisibility(View.VISIBLE);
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
