// Stand-in for the data-binding compiler's generated androidx.databinding.DataBinderMapperImpl (the
// compiler does not run in this build): DataBindingUtil looks bindings up through the app module's
// mapper, which lists the other modules' mappers itself.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.melsanor.app.DataBinderMapperImpl());
    }
}
