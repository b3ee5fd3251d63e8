/*
 * Shows one section of the terms in an expandable list. onResume reads a section number from the
 * fragment arguments and calls loadData. loadData builds all three sections from string resources,
 * each a Seccion with a name, a description and a Termino array of title and content pairs, then
 * calls loadTerms. loadTerms picks the section whose 1-based number was passed, shows its name and
 * gives it to a new ExpListTerms adapter. Every resume rebuilds the sections and replaces the
 * adapter.
 */
package www.piedaterre.world.pat.ui.main.terms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.liferay.mobile.screens.context.LiferayScreensContext;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import org.jetbrains.annotations.Nullable;

import www.piedaterre.world.pat.R;
import www.piedaterre.world.pat.model.terms.Seccion;
import www.piedaterre.world.pat.model.terms.Termino;
import www.piedaterre.world.pat.ui.BaseFragment;
import www.piedaterre.world.pat.ui.main.perfil.PerfilPresenter;

/**
 * Declares PerfilPresenter as this fragment's presenter through the same nucleus mechanism,
 * although the code here never calls getPresenter.
 */
@RequiresPresenter(PerfilPresenter.class)
public class DetalleSection extends BaseFragment<PerfilPresenter> {

    /**
     * Created anew by each loadTerms call; null until the first resume.
     */
    ExpListTerms adapter = null;

    ExpandableListView expTerms;
    TextView tituloSeccion;

    /**
     * Argument key under which the caller stores the section number as an int.
     */
    public static final String id_Section = "section";
    /**
     * 1-based section number: 1 is section A, 2 is B, 3 is C; stays 0 until onResume reads the
     * arguments.
     */
    int id = 0;

    /**
     * Filled in order A, B, C by loadData, so a section's list index is its number minus one.
     */
    ArrayList<Seccion> secciones;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must contain both tituloSeccion and expTerms, which are looked up right
        // below.
        View v = inflater.inflate(R.layout.item_terms, container, false);
        LiferayScreensContext.init(getContext());

        tituloSeccion = v.findViewById(R.id.tituloSeccion);
        expTerms = v.findViewById(R.id.expTerms);

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        // getArguments must be non-null here; getInt returns 0 when the key is missing, and
        // loadTerms would then ask for index -1.
        id = getArguments().getInt(id_Section);
        // loadData ends by calling loadTerms, so the list is filled within this same resume.
        loadData();
    }

    void loadTerms(){
        // Converts the 1-based number to a list index, for example id 2 gives i 1, section B with
        // 13 terms. Any id outside 1 to 3 makes secciones.get throw IndexOutOfBoundsException.
        int i = id - 1;
        tituloSeccion.setText( secciones.get(i).getNombreSeccion() );
        // Uses the DetalleSection constructor, so only the adapter's detalleSection field is set.
        adapter = new ExpListTerms(this);
        // seccionSel alone decides what the list shows; it must be set before setAdapter makes the
        // list ask for groups.
        adapter.seccionSel = secciones.get(i);
        // The whole list is passed as well, although the adapter's shown methods read only
        // seccionSel.
        adapter.secciones = secciones;
        // Replaces any adapter set on an earlier resume; expanded groups are not carried over.
        expTerms.setAdapter(adapter);
    }

    public void loadData(){

        //información seccion 1
        secciones = new ArrayList<>();
        // sec, t and terminos are reused for all three sections, each reassigned to a fresh object
        // before it is filled.
        Seccion sec;
        Termino t;
        Termino[] terminos;

         sec = new Seccion();
         t = new Termino();
        // Twenty slots, each filled below; the adapter reads every index up to the array length,
        // so an unfilled slot would make getGroupView throw a NullPointerException.
        terminos = new Termino[20];

        sec.setNombreSeccion( getResources().getString( R.string.sectionA ) );
        // Section A has no description text; only section B gets one.
        sec.setDescripcion("");

        //#1
        t.setTitulo( getResources().getString( R.string.sa1_title ) );
        t.setContenido( getResources().getString( R.string.sa1 ) );
        // Term number N of a section always goes to slot N minus 1, here sa1 to slot 0.
        terminos[0] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa2_title ) );
        t.setContenido( getResources().getString( R.string.sa2 ) );
        terminos[1] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa3_title ) );
        t.setContenido( getResources().getString( R.string.sa3 ) );
        terminos[2] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa4_title ) );
        t.setContenido( getResources().getString( R.string.sa4 ) );
        terminos[3] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa5_title ) );
        t.setContenido( getResources().getString( R.string.sa5 ) );
        terminos[4] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa6_title ) );
       t.setContenido( getResources().getString( R.string.sa6 ) );
        // The sixth term of section A, sa6, fills slot 5 like the others.
        terminos[5] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa7_title ) );
        t.setContenido( getResources().getString( R.string.sa7 ) );
        terminos[6] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa8_title ) );
        t.setContenido( getResources().getString( R.string.sa8 ) );
        terminos[7] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa9_title ) );
        t.setContenido( getResources().getString( R.string.sa9 ) );
        terminos[8] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa10_title ) );
        t.setContenido( getResources().getString( R.string.sa10 ) );
        // sa10 goes to slot 9, keeping the same offset of one.
        terminos[9] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa11_title ) );
        t.setContenido( getResources().getString( R.string.sa11 ) );
        terminos[10] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa12_title ) );
        t.setContenido( getResources().getString( R.string.sa12 ) );
        terminos[11] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa13_title ) );
        t.setContenido( getResources().getString( R.string.sa13 ) );
        terminos[12] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa14_title ) );
        t.setContenido( getResources().getString( R.string.sa14 ) );
        terminos[13] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa15_title ) );
        t.setContenido( getResources().getString( R.string.sa15 ) );
        // sa15 fills slot 14.
        terminos[14] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa16_title ) );
        t.setContenido( getResources().getString( R.string.sa16 ) );
        terminos[15] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa17_title ) );
        t.setContenido( getResources().getString( R.string.sa17 ) );
        terminos[16] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa18_title ) );
        t.setContenido( getResources().getString( R.string.sa18 ) );
        terminos[17] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa19_title ) );
        t.setContenido( getResources().getString( R.string.sa19 ) );
        terminos[18] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sa20_title ) );
        t.setContenido( getResources().getString( R.string.sa20 ) );
        // sa20 fills the last of the twenty slots, index 19.
        terminos[19] = t;

        // The array is stored in the section as is; the adapter later reads titles and contents
        // from it by index.
        sec.setTitulos(terminos);
        // Section A becomes index 0, the one selected when id is 1.
        secciones.add( sec );


        // Fresh objects start section B so the stored section A is not changed by the writes
        // below.
        sec = new Seccion();
        t = new Termino();
        sec.setNombreSeccion( getResources().getString( R.string.sectionB ) );
        // The only section with a description; the adapter shown here never displays it.
        sec.setDescripcion( getResources().getString( R.string.sectionB_desc ) );
        // Section B holds 13 terms, sb1 to sb13 in slots 0 to 12.
        terminos = new Termino[13];

        //#2
        t.setTitulo( getResources().getString( R.string.sb1_title ) );
        t.setContenido( getResources().getString( R.string.sb1 ) );
        terminos[0] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb2_title ) );
        t.setContenido( getResources().getString( R.string.sb2 ) );
        terminos[1] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb3_title ) );
        t.setContenido( getResources().getString( R.string.sb3 ) );
        terminos[2] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb4_title ) );
        t.setContenido( getResources().getString( R.string.sb4 ) );
        terminos[3] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb5_title ) );
        t.setContenido( getResources().getString( R.string.sb5 ) );
        terminos[4] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb6_title ) );
        t.setContenido( getResources().getString( R.string.sb6 ) );
        terminos[5] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb7_title ) );
        t.setContenido( getResources().getString( R.string.sb7 ) );
        terminos[6] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb8_title ) );
        t.setContenido( getResources().getString( R.string.sb8 ) );
        terminos[7] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb9_title ) );
        t.setContenido( getResources().getString( R.string.sb9 ) );
        terminos[8] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb10_title ) );
        t.setContenido( getResources().getString( R.string.sb10 ) );
        terminos[9] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb11_title ) );
        t.setContenido( getResources().getString( R.string.sb11 ) );
        terminos[10] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb12_title ) );
        t.setContenido( getResources().getString( R.string.sb12 ) );
        terminos[11] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sb13_title ) );
        t.setContenido( getResources().getString( R.string.sb13 ) );
        // sb13 fills the final slot, index 12.
        terminos[12] = t;

        sec.setTitulos(terminos);
        // Section B becomes index 1.
        secciones.add( sec );

        sec = new Seccion();
        t = new Termino();
        sec.setNombreSeccion( getResources().getString( R.string.sectionC ) );
        sec.setDescripcion( "" );
        // Section C holds 8 terms, sc1 to sc8 in slots 0 to 7, and becomes index 2.
        terminos = new Termino[8];

        //#3
        t.setTitulo( getResources().getString( R.string.sc1_title ) );
        t.setContenido( getResources().getString( R.string.sc1 ) );
        terminos[0] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sc2_title ) );
        t.setContenido( getResources().getString( R.string.sc2 ) );
        terminos[1] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sc3_title ) );
        t.setContenido( getResources().getString( R.string.sc3 ) );
        terminos[2] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sc4_title ) );
        t.setContenido( getResources().getString( R.string.sc4 ) );
        terminos[3] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sc5_title ) );
        t.setContenido( getResources().getString( R.string.sc5 ) );
        terminos[4] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sc6_title ) );
        t.setContenido( getResources().getString( R.string.sc6 ) );
        terminos[5] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sc7_title ) );
        t.setContenido( getResources().getString( R.string.sc7 ) );
        terminos[6] = t;

        t = new Termino();
        t.setTitulo( getResources().getString( R.string.sc8_title ) );
        t.setContenido( getResources().getString( R.string.sc8 ) );
        // sc8 fills the final slot, index 7.
        terminos[7] = t;

        sec.setTitulos(terminos);
        secciones.add( sec );

        // Runs only after all three sections are in the list, since loadTerms indexes into
        // secciones.
        loadTerms();

    }

}
