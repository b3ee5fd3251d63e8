/*
 * Binds one row per room of the selected property, which is read from Singleton.propSel on every
 * bind, and shows each room's name, guests, bed type, price, bathroom icon and keys. When the
 * booking type is "0" the property is booked as a whole: rooms are dimmed, prices are hidden and
 * the total is the property price. Otherwise each tap toggles a room in habSelect. Every change is
 * copied into Singleton (habSelect, idHabs, price, amount) before the detail recycler is asked to
 * redraw. The first bind seeds the totals and, in per-room mode, preselects the first room.
 */
package www.piedaterre.world.pat.ui.propiedades.DetallePropiedad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.propiedad.Habitacion;
import www.piedaterre.world.pat.model.propiedad.Propiedad;
import www.piedaterre.world.pat.ui.propiedades.DetallePropiedad.expList.ExpandableListDet;
import www.piedaterre.world.pat.ui.propiedades.KeysRecycler;
import www.piedaterre.world.pat.utils.Singleton;

public class ItemDetHabRecycler extends RecyclerView.Adapter<ItemDetViewHolder> {
    ArrayList<Propiedad> listProp;
    Context context;
    RecyclerView recDetalleHab; String tipoReserva;
    /**
     * Refilled from the property on each bind. getItemCount reads its length and gives 0 while it
     * is null.
     */
    public Habitacion[] habitaciones;
    KeysRecycler recyclerAdapter = null;
    ArrayList <Integer> isRoomSelected= new ArrayList<>();
    int totalHab = 0;
    DetallePropiedadRecycler detalleRecycler;ExpandableListDet expandList;
    /**
     * habSelect holds the rooms the user has chosen, and the same list object is handed to
     * Singleton.habSelect. first lets the one-time setup in onBindViewHolder run on a single bind
     * per adapter.
     */
    ArrayList<Habitacion> habSelect = new ArrayList<>();  Boolean first=true;

    public ItemDetHabRecycler(DetallePropiedadRecycler recycler) {

        detalleRecycler = recycler;
    }public ItemDetHabRecycler(ExpandableListDet exp) {

        expandList = exp;
    }

    @Override
    public ItemDetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hab, parent, false);
        context = parent.getContext();
        recDetalleHab = v.findViewById(R.id.recDetalleHab);
        return new ItemDetViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final ItemDetViewHolder holder, final int position) {
        listProp = new ArrayList<>();
        listProp.add(Singleton.getInstance().propSel);
        final Propiedad prop = listProp.get(0);
        tipoReserva=prop.getTipoReserva();
        habitaciones=prop.getHabitacionCamas();
        final Habitacion hab=habitaciones[position];
        holder.noHab.setText(" "+hab.getNombre());
        holder.noHuesp.setText(""+hab.getHuespedes());
        String bed="";
        // Bed codes 1 to 4 map to labels, and any other code repeats the previous label. Only the
        // last bed's label is shown.
        for(int i=0; i<hab.getTipoCama().length;i++) {
            switch (hab.getTipoCama()[i]) {
                case 1:
                    bed = "King Size";
                    break;
                case 2:
                    bed = "Queen Size";
                    break;
                case 3:
                    bed = "Doble Bed";
                    break;
                case 4:
                    bed = "Individual";
                    break;
            }
        }
        holder.tipoCama.setText(bed);
        holder.priceHab.setText("$"+hab.getPrecio()+".00 USD");
        if(hab.getIncluyeBano()==1)
            holder.imgBano.setVisibility(View.VISIBLE);
        else holder.imgBano.setVisibility(View.GONE);
        // The check mark follows membership in habSelect, so a recycled row shows it again or
        // loses it according to its new room.
        boolean contains = habSelect.contains(hab);
            if(contains)
                holder.linearCheck.setVisibility(View.VISIBLE);
            else holder.linearCheck.setVisibility(View.INVISIBLE);
        // In whole-property mode the totals come from the property price, set once. Every room is
        // covered by the glass overlay and has its price hidden.
        if(tipoReserva.equals("0")) {
            if(first) {
                first=false;
                Singleton.getInstance().price=(double) prop.getPrecio();
                Singleton.getInstance().amount=prop.getPrecio();
                detalleRecycler.reloadInfo();
            }
            holder.priceHab.setVisibility(View.INVISIBLE);
            holder.glass.setVisibility(View.VISIBLE);
        }else { holder.glass.setVisibility(View.INVISIBLE);
            // In per-room mode the overlay marks only the rooms that are not available.
            if (!habitaciones[position].getDisponible() )
                holder.glass.setVisibility(View.VISIBLE);
            else holder.glass.setVisibility(View.INVISIBLE);
            if (first) {
                first = false;
                // With one room preselected, the starting total is the bound room's price times 1;
                // for example, a room priced 80 gives 80.
                habSelect.add(habitaciones[0]);
                mirrorIdHabs();
                holder.linearCheck.setVisibility(View.VISIBLE);
                Singleton.getInstance().habSelect = habSelect;
                Singleton.getInstance().price = (double) (hab.getPrecio() * habSelect.size());
                Singleton.getInstance().amount = hab.getPrecio() * habSelect.size();
                detalleRecycler.reloadInfo();
            }
            // A tap toggles the room. Removal matches by room id, and the break stops iterating
            // right after removing from the list being iterated. The totals are the sum of the
            // chosen rooms' prices: 80 and 50 chosen give 130, and none gives 0.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("Select Hab: " + position);
                    Habitacion infoRoom = habitaciones[position];
                    if (habSelect.contains(infoRoom)) {
                        for (Habitacion habitacion : habSelect) {
                            if (habitacion.getIdHabitacion() == infoRoom.getIdHabitacion()) {
                                habSelect.remove(habitacion); break;
                            }
                        }} else  habSelect.add(infoRoom);
                    Singleton.getInstance().habSelect = habSelect;
                    mirrorIdHabs();
                    int precioTotal = 0;
                    for (Habitacion habitacion : habSelect) precioTotal += habitacion.getPrecio();
                    Singleton.getInstance().price = Double.valueOf(precioTotal);
                    Singleton.getInstance().amount = precioTotal;
                    detalleRecycler.reloadRecycler();
                }
            });
        }
        // Each bound row gets its own keys adapter, loaded with that room's keys.
        recyclerAdapter = new KeysRecycler(this);
        holder.recKeys.setAdapter(recyclerAdapter);
        recyclerAdapter.keys=hab.getLlaves();
        recyclerAdapter.notifyDataSetChanged();
    }
    /**
     * The payment screen holds and books the rooms in Singleton.idHabs, so it follows habSelect.
     */
    private void mirrorIdHabs() {
        Singleton.getInstance().idHabs.clear();
        for (Habitacion selected : habSelect)
            Singleton.getInstance().idHabs.add(selected.getIdHabitacion());
    }

    @Override
    public int getItemCount() {
        return habitaciones != null ? habitaciones.length : 0;
    }

}
