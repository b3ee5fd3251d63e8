/*
 * Presenter for the property detail screen. loadData turns Singleton.propSel into titled sections:
 * the description, the amenities (bedroom count followed by the services), the characteristics and
 * the rules go into listPregResp, and the room data goes into listRooms. Both lists are stored in
 * the Singleton and handed to the view's expandable list adapter. buscaPropiedad instead sends a
 * search with fixed criteria and keeps the returned properties in listProp.
 */
package www.piedaterre.world.pat.ui.propiedades.DetallePropiedad;

import android.util.Log;
import android.util.Pair;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import nucleus.presenter.Presenter;

import www.piedaterre.world.pat.api.RequestsService;
import www.piedaterre.world.pat.model.propiedad.BuscaPropiedad;
import www.piedaterre.world.pat.model.propiedad.Habitacion;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.model.propiedad.PropiedadResponse;
import www.piedaterre.world.pat.utils.Singleton;

public class DetallePropiedadPresenter extends Presenter <DetallePropiedadFragment> {

     /**
      * Built by loadData: four sections here and the rooms section in listRooms.
      */
     List<Pair<String, String[]>> listPregResp = null;
    List<Pair<String, Habitacion>> listRooms = null;
    public ArrayList<Propiedad> listProp;

    int city;
    String prop;
    int cant;
    int adult;
    int child;
    String fechaI;
    String fechaF;
    Propiedad propiedad = new Propiedad();

    public void buscaPropiedad(){

        // The search criteria below are constants, not the fields of this presenter.
        RequestsService.IRequestsApi cliente = RequestsService.getClient();

       BuscaPropiedad b = new BuscaPropiedad();
       b.setCiudad(40426);
       b.setTipoPropiedad("departamento");
       b.setAdultos(2);
       b.setNinos(0);
       b.setCantidad(2);
       b.setFechaIni("2018-01-17");
       b.setFechaFin("2018-01-19");

        // Results arrive on the main thread; onNext replaces listProp with the response data, and
        // onError and onComplete take no action.
        cliente.bucarPropieda(b).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<PropiedadResponse>() {
            @Override
            public void onNext(final PropiedadResponse value) {
                listProp = value.getData();
                Log.e("onNext", "" + listProp.size());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Needs an attached view whose adapter is set, and a propSel whose services array is non-null.
     */
    public void loadData() {

        propiedad = Singleton.getInstance().propSel;
        listProp = new ArrayList<>();
        listProp.add(propiedad);

        Propiedad prop = listProp.get(0);

        // Slot 0 holds the bedroom count and the services follow it. Example: 3 services give 4
        // slots, with the bedrooms in slot 0 and the services in slots 1–3.
        String[] arreglo = new String[prop.getServicios().length + 1];

        arreglo[0] = String.valueOf(prop.getRecamaras());
        int i = 1;
        for (String a : prop.getServicios()){
            arreglo[i] = a;
            i++;
        }

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("Descripción Detallada");
        titles.add("Comodidades");
        titles.add("Caracteristicas");
        titles.add("Reglas de la casa");
        titles.add("Habitaciones");

        // Raw Pairs let each section carry whatever type its getter returns; the rooms pair goes
        // to listRooms and the rest go to listPregResp.
        Pair pair1 = new Pair<>(titles.get(0), prop.getDescripcion());
        Pair pair2 = new Pair<>(titles.get(1), arreglo);
        Pair pair3 = new Pair<>(titles.get(2), prop.getCaracteristicas());
        Pair pair4 = new Pair<>(titles.get(3), prop.getReglas());
        Pair pair5 = new Pair<>(titles.get(4), prop.getHabitacionCamas());

        listPregResp = new ArrayList<Pair<String, String[]>>();
        listRooms = new ArrayList<Pair<String, Habitacion>>();

        listPregResp.add(pair1);
        listPregResp.add(pair2);
        listPregResp.add(pair3);
        listPregResp.add(pair4);
        listRooms.add(pair5);

        // The same list objects go to the Singleton and to the adapter, so a later change made
        // through one is seen through the other.
        Singleton.getInstance().listPregResp = listPregResp;
        Singleton.getInstance().listRooms = listRooms;

        // notifyDataSetChanged redraws the expandable list with the new sections.
        getView().adapter.listTitles = listPregResp;
        getView().adapter.listRooms = listRooms;
        getView().adapter.notifyDataSetChanged();

    }


}
