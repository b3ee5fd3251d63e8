/*
 * Presenter of the card payment screen: charge sends the PagoRequest through RequestsService and
 * delivers the result to PaymentFragment.onCharge on the main thread.
 */
package www.piedaterre.world.pat.ui.pago;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import nucleus.presenter.Presenter;

import www.piedaterre.world.pat.api.RequestsService;
import www.piedaterre.world.pat.model.pago.PagoRequest;
import www.piedaterre.world.pat.model.pago.PagoResponse;

/**
 * Sends the card charge for PaymentFragment; a failed call answers as a declined payment.
 */
public class PaymentPresenter extends Presenter<PaymentFragment> {

    public void charge(PagoRequest body) {
        RequestsService.getClient().charge(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PagoResponse>() {
                    @Override
                    public void onNext(PagoResponse value) {
                        // getView is null while the fragment is detached; a result that arrives
                        // then is dropped, not kept for later.
                        if (getView() != null) getView().onCharge(value.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error itself is not passed on; null makes the fragment show the
                        // decline text without a reason.
                        if (getView() != null) getView().onCharge(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
