/*
 * Builds one shared Retrofit client for the backend REST service and declares the calls it makes.
 * getClient creates the client on first use and caches it in a static field, so later calls return
 * the same proxy. Each interface method maps to a relative path under o/rest/piedaterre. Gson
 * turns request objects into JSON bodies and parses JSON replies into the response models, and
 * each call comes back as an RxJava Observable.
 */
package www.piedaterre.world.pat.api;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import www.piedaterre.world.pat.model.ciudad.LugarResponse;
import www.piedaterre.world.pat.model.pago.PagoRequest;
import www.piedaterre.world.pat.model.pago.PagoResponse;
import www.piedaterre.world.pat.model.pago.bloqueo.BloqueoRequest;
import www.piedaterre.world.pat.model.pago.bloqueo.BloqueoResponse;
import www.piedaterre.world.pat.model.perfil.PerfilResponse;
import www.piedaterre.world.pat.model.perfil.UserRequest;
import www.piedaterre.world.pat.model.propiedad.BuscaPropiedad;
import www.piedaterre.world.pat.model.propiedad.PropiedadResponse;
import www.piedaterre.world.pat.model.propiedad.filtro.TipoPropRequest;
import www.piedaterre.world.pat.model.propiedad.filtro.TipoPropResponse;
import www.piedaterre.world.pat.model.reservacion.ReservResponse;
import www.piedaterre.world.pat.model.reservacion.ReservacionRequest;
import www.piedaterre.world.pat.model.viajes.ViajesResponse;

public final class RequestsService {
    /**
     * Cached proxy, null until the first getClient call and then reused, since nothing shown ever
     * resets it.
     */
    private static IRequestsApi mClient;

    /**
     * The private constructor stops instantiation, so only the static members are used.
     */
    private RequestsService() {
    }

    public static IRequestsApi getClient() {
        if (mClient != null) {
            return mClient;
        } else {
            Gson gson = new GsonBuilder().create();
            // The base URL comes from the pat.backend.url system property and falls back to a
            // built-in default when that is unset. Retrofit resolves each relative path in
            // IRequestsApi against it, so it must end with a slash. The call adapter subscribes
            // every Observable on a newly created thread, so the HTTP request runs off the calling
            // thread and results arrive there unless the caller switches schedulers.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("pat.backend.url", "https://api.backend.example/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.newThread()))
                    .build();
            // Retrofit generates the implementation from the annotations on IRequestsApi.
            mClient = retrofit.create(IRequestsApi.class);
            Log.i("mClient", mClient + "");
            return mClient;
        }
    }

    @NonNull
    private static OkHttpClient getOkHttpClientInstance() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    public interface IRequestsApi {

        @GET("o/rest/piedaterre/bucarCiudades")
        @NotNull
        Observable<LugarResponse> getCiudades();

        @POST("o/rest/piedaterre/bucarProperties")
        @NotNull
        Observable<PropiedadResponse> bucarPropieda(
                @Body @NotNull BuscaPropiedad request
        );

        @POST("o/rest/piedaterre/tipoPropiedad")
        @NotNull
        Observable<TipoPropResponse> buscaTipoProp(
                @Body @NotNull TipoPropRequest request
        );

        @POST("o/rest/piedaterre/datosPerfil")
        @NotNull
        Observable<PerfilResponse> infoPerfil(
                @Body @NotNull UserRequest request
        );

        @POST("o/rest/piedaterre/bloqueoTemp")
        @NotNull
        Observable<BloqueoResponse> bloqueo(
                @Body @NotNull BloqueoRequest request
        );

        @POST("o/rest/piedaterre/charge")
        @NotNull
        Observable<PagoResponse> charge(
                @Body @NotNull PagoRequest request
        );

        @POST("o/rest/piedaterre/insertarReservacion")
        @NotNull
        Observable<ReservResponse> reserva(
                @Body @NotNull ReservacionRequest request
        );

        @POST("o/rest/piedaterre/misViajes")
        @NotNull
        Observable<ViajesResponse> getViajes(
                @Body @NotNull UserRequest request
        );
    }
}
