/*
 * Shows the details of the trip picked in the trips list. The pick arrives through Singleton's
 * tripSel, which ViajesRecycler sets before ViajesFragment opens this screen. onResume copies it
 * into the static trip field, and loadInfo writes its image, property name, place, dates, host
 * name and total into the views found in onCreateView. The options menu is emptied so no actions
 * show here.
 */
package www.piedaterre.world.pat.ui.main.viajes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.viajes.Viajes;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.utils.Singleton;

@RequiresPresenter(ViajesPresenter.class)
public class DetalleViajeFragment extends BaseFragment<ViajesPresenter>{

    Context context;
    TextView nomPropDet, lugarDet, fechasDet, nomHost, host, price;
    ImageView imgBackDetalle;

    /**
     * Static, so it keeps the last trip shown across instances. onResume overwrites it before
     * every loadInfo.
     */
    public static Viajes trip = new Viajes();

    @Override
    public void onAttach(@Nullable Context context) {
        super.onAttach(context);
        // Without this call onCreateOptionsMenu is not invoked for this fragment, so the menu
        // would not be cleared.
        setHasOptionsMenu(true);
    }

    public DetalleViajeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.detalle_viaje);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.detalle_viaje,container,false);

        // Kept for Glide in loadInfo, which runs from onResume after the view exists.
        context = container.getContext();

        nomPropDet = v.findViewById(R.id.nomPropDet);
        lugarDet = v.findViewById(R.id.lugarDet);
        fechasDet = v.findViewById(R.id.fechasDet);
        nomHost = v.findViewById(R.id.nomHost);
        host = v.findViewById(R.id.host);
        price = v.findViewById(R.id.price);
        imgBackDetalle = v.findViewById(R.id.imgBackDetalle);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        trip = Singleton.getInstance().tripSel;

        loadInfo();
    }


    public void loadInfo(){

        String img = trip.getImg();

        Glide.with(context).load(img).placeholder(R.drawable.ic_pat_logo2).into(imgBackDetalle);

        nomPropDet.setText(trip.getNombrePropiedad());
        lugarDet.setText(trip.getLugarPropiedad());
        fechasDet.setText(trip.getFechas());


        nomHost.setText(trip.getNombreAnfitrion());
        host.setText(R.string.host);

        // The total is placed between a dollar sign and ".00 USD", so a total of 150 shows as
        // $150.00 USD.
        price.setText("$"+trip.getTotal()+".00 USD");

    }

    // region This is for the Menu Option
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        //Removing the menu items
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }
    //endregion
}
