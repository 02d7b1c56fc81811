/*
 * Converts a UserDto into a UserModel exposed as IUserModel, and returns null for a null DTO.
 */
package com.lanbelor.bm.presentation.model.converter;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.data.entity.Role;
import com.lanbelor.bm.domain.model.UserDto;
import com.lanbelor.bm.presentation.model.IUserModel;
import com.lanbelor.bm.presentation.model.impl.UserModel;

import org.androidannotations.annotations.EBean;

@EBean
public class UserConverter extends AbstractListMapper<UserDto, IUserModel> {

  @Override
  public IUserModel map2(UserDto dto) {
    if (dto == null)
      return null;

    IUserModel model = new UserModel();
    model.setNickname(dto.uid);
    // Blocked, verified and role are set to constants rather than read from the DTO.
    model.setBlocked(false);
    model.setVerified(false);
    model.setRole(Role.USER);
    model.setAvatar(dto.avatar);
    model.setBirthday(dto.childBirthday);
    model.setWeight(dto.weight);
    model.setAge(dto.level);
    // This is the second setNickname call, with realName coming after uid. Below it, level feeds
    // age, tags feeds allergies and username feeds email.
    model.setNickname(dto.realName);
    model.setAllergies(dto.tags);
    model.setEmail(dto.username);
    model.setHeight(dto.height);
    return model;
  }
}
