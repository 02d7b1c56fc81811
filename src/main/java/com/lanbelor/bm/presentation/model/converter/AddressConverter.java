/*
 * Converts addresses both ways between the domain AddressModel2 and the presentation
 * IAddressModel. map2 and mapBack take untyped arguments, cast them and delegate to the typed
 * methods. Going back, the area parts and the street are also copied into the extra fields the
 * domain object carries.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import static com.bm.lib.common.android.common.file.CommonUtils.nullToEmpty;
import com.lanbelor.bm.domain.model.AddressModel2;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.model.impl.AddressModel;

import org.androidannotations.annotations.EBean;

@EBean
public class AddressConverter extends AbstractTwoWayListMapper {
  @Override
  public Object map2(Object address) {
    return toAddressModel((AddressModel2) address);
  }

  @Override
  public Object mapBack(Object address) {
      return toAddressDto((IAddressModel) address);
  }


  public IAddressModel toAddressModel(AddressModel2 dto) {
    if (dto == null) return null;
    IAddressModel result = new AddressModel();
    result.setId(dto.id);
    result.setName(dto.name);
    result.setProvince(dto.province);
    result.setCity(dto.city);
    result.setDistrict(dto.district);
    result.setStreet(dto.street);
    result.setDefaultAddress(dto.defaultAddress);
    result.setPhone(dto.phone);
    return result;
  }

    /**
     * Id and name are read directly; every other field is read through its holder's get().
     */
    public AddressModel2 toAddressDto(IAddressModel model) {
        if (model == null) return null;
        AddressModel2 result = new AddressModel2();
        result.id = model.getId();
        result.name =model.getName();
        result.province = model.getProvince().get();
        result.city = model.getCity().get();
        result.district = model.getDistrict().get();
        result.street = model.getStreet().get();
        result.defaultAddress = model.getDefaultAddress().get();
        result.phone = model.getPhone().get();
        // the data layer sends the area, the street and the flag under these names
        result.mainAddr = (nullToEmpty(result.province) + " " + nullToEmpty(result.city) + " " + nullToEmpty(result.district)).trim();
        result.detailAddr = result.street;
        result.isDefault = result.defaultAddress;
        return result;
    }
}
