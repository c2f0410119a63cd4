package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by name: it joins the app's own mapper, which in turn
 * lists the library adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belriria.student.DataBinderMapperImpl());
    }
}
