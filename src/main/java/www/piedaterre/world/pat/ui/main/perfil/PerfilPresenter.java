package www.piedaterre.world.pat.ui.main.perfil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import nucleus.presenter.Presenter;

import www.piedaterre.world.pat.api.RequestsService;
import www.piedaterre.world.pat.model.perfil.Perfil;
import www.piedaterre.world.pat.model.perfil.PerfilResponse;
import www.piedaterre.world.pat.model.perfil.UserRequest;
import www.piedaterre.world.pat.utils.Singleton;

/**
 * Loads the profile of the logged-in user for PerfilFragment and keeps the result in perfil.
 */
public class PerfilPresenter extends Presenter<PerfilFragment> {

    public Perfil perfil;

    public void goInicio(String desti, String orig) {

    }

    public void getUserInfo() {

        RequestsService.IRequestsApi service = RequestsService.getClient();
        UserRequest userRequest = new UserRequest();
        // Both the user id and the guest key are sent as the same Singleton user id.
        userRequest.setIdUser( Singleton.getInstance().user.getId() );
        userRequest.setFk_Huesped( Singleton.getInstance().user.getId() );

        // Results are delivered on the main thread because the callbacks update views.
        service.infoPerfil(userRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PerfilResponse>() {
                    @Override
                    public void onNext(PerfilResponse value) {
                        // The result is stored before the view check, so the data is kept even
                        // when no view is attached.
                        perfil = value.getData();
                        if (getView() != null) {
                            getView().loadInfoUser();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request also calls loadInfoUser(). perfil keeps its
                        // previous value, which is null on the first load, so the fragment falls
                        // back to Singleton data.
                        if (getView() != null) {

                            getView().loadInfoUser();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
