package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. It hands on to the app's own mapper
 * (com.galbelix.catcheye.DataBinderMapperImpl), which maps the app's layouts and lists the
 * libraries' mappers as its dependencies; MergedDataBinderMapper adds those in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galbelix.catcheye.DataBinderMapperImpl());
    }
}
